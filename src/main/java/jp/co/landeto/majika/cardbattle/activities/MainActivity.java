/*
 * Creates any missing records on launch, then opens the top menu.
 */
package jp.co.landeto.majika.cardbattle.activities;

import android.content.Intent;
import android.os.Bundle;

import jp.co.landeto.majika.cardbattle.BaseActivity;
import jp.co.landeto.majika.cardbattle.dto.UserDataDto;
import jp.co.landeto.majika.cardbattle.service.AppService;
import jp.co.landeto.majika.cardbattle.service.GameService;

/**
 * 起動Activity
 * 初回起動時にユーザーデータとゲームデータを作成し、トップ画面を開く。
 * EXT_REQUIRE_FINISH 付きで呼ばれた時はアプリを終了する。
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Checked before any data work, so a finish request touches nothing in storage.
		if (getIntent().getBooleanExtra(EXT_REQUIRE_FINISH, false)) {
			finish();
			return;
		}

		AppService as = AppService.getInstance(getApplicationContext());
		// A null user record marks a first launch; the new record gets only the name "player".
		if (as.getUserData() == null) {
			UserDataDto user = new UserDataDto();
			user.setUsername("player");
			as.insertUserData(user);
		}
		GameService gs = GameService.getInstance(getApplicationContext());
		// Game data is reset only when no game setting exists, so existing progress survives later
		// launches.
		if (gs.getGameSetting() == null) {
			gs.resetGameData();
		}

		startActivity(new Intent(this, GameTopActivity.class));
	}
}
