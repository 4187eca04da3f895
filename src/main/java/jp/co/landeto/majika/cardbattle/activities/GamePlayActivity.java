/*
 * Loads the battle page into a WebView and answers its "jsh" getData calls with the current
 * stage's number, name, clear count and both difficulty values. It also sends poweruptime, which
 * GameFunction computes from the user's power-up finish time and the present time.
 */
package jp.co.landeto.majika.cardbattle.activities;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.BaseActivity;
import jp.co.landeto.majika.cardbattle.dto.StageMstDto;
import jp.co.landeto.majika.cardbattle.service.AppService;
import jp.co.landeto.majika.cardbattle.service.GameService;
import jp.co.landeto.majika.cardbattle.util.GameFunction;
import jp.co.landeto.majika.cardbattle.util.JavascriptHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * バトル画面
 */
public class GamePlayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		WebView webview = initializeWebview(R.id.webMain);
		webview.addJavascriptInterface(new JavascriptHost(this) {
			@JavascriptInterface
			@Override
			public String getData(String key) {
				GameService gs = GameService.getInstance(getApplicationContext());
				// Looked up on each call, so the page gets whatever stage game data holds at that
				// moment.
				StageMstDto stage = gs.getStageMstByNum(gs.getGameData().getCurrentstagenum());
				// The user record and the clock are both read on each call, not once in onCreate.
				long powerup = GameFunction.getPoweruptime(
						AppService.getInstance(getApplicationContext()).getUserData().getPowerupfinishtime(),
						GameFunction.getNow());
				JSONObject json = new JSONObject();
				try {
					json.put("stagenum", stage.getStagenum());
					json.put("stagename", stage.getStagename());
					json.put("clearnum", stage.getClearnum());
					json.put("difficulty", stage.getDifficulty());
					json.put("difficulty2", stage.getDifficulty2());
					json.put("poweruptime", powerup);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return json.toString();
			}
		}, "jsh");
		webview.loadUrl("file:///android_asset/web/play.html");
	}
}
