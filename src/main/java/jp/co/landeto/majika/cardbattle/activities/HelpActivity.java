/*
 * Back-enabled screen whose back button only finishes it; it shows the help page in a WebView.
 */
package jp.co.landeto.majika.cardbattle.activities;

import android.os.Bundle;
import android.view.View;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.BaseActivity;

/**
 * ヘルプ画面
 */
public class HelpActivity extends BaseActivity {

	public HelpActivity() {
		super();
		backable = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});
		// The page comes from the app's packaged assets under web/, so it loads without a network
		// connection.
		initializeWebview(R.id.webMain).loadUrl("file:///android_asset/web/help.html");
	}
}
