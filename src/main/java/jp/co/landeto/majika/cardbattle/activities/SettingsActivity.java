/*
 * Empty back-enabled screen; its only code sets the inherited backable flag.
 */
package jp.co.landeto.majika.cardbattle.activities;

import jp.co.landeto.majika.cardbattle.BaseActivity;

/**
 * 設定画面（オプションメニューからのみ開く空の画面）
 */
public class SettingsActivity extends BaseActivity {

	public SettingsActivity() {
		super();
		backable = true;
	}
}
