package jp.co.landeto.majika.cardbattle.activities;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.BaseActivity;
import jp.co.landeto.majika.cardbattle.dto.StageMstDto;
import jp.co.landeto.majika.cardbattle.service.GameService;
import jp.co.landeto.majika.cardbattle.util.JavascriptHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ゲームオーバー（エンディング）画面
 */
public class GameOverActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		WebView webview = initializeWebview(R.id.webMain);
		webview.addJavascriptInterface(new JavascriptHost(this) {
			@JavascriptInterface
			@Override
			public String getData(String key) {
				// The stage is looked up on each call; the key argument is not read, so every call
				// returns the same fields.
				GameService gs = GameService.getInstance(getApplicationContext());
				StageMstDto stage = gs.getStageMstByNum(gs.getGameData().getCurrentstagenum());
				JSONObject json = new JSONObject();
				try {
					json.put("gameovermsg", stage.getGameovermsg());
					json.put("top_url", "game:///top");
				} catch (JSONException e) {
					// A failed put is only logged, and the keys added so far are still returned.
					e.printStackTrace();
				}
				return json.toString();
			}
		}, "jsh");
		webview.loadUrl("file:///android_asset/web/over.html");
	}
}
