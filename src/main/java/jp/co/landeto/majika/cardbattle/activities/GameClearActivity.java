/*
 * Records a stage clear and shows the clear page in a WebView. onCreate reads the current stage,
 * raises the cleared-stage record, moves to the next stage unless this was the last one, and
 * saves. The page then pulls the cleared stage's number, its message and the last flag through the
 * "jsh" bridge.
 */
package jp.co.landeto.majika.cardbattle.activities;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.BaseActivity;
import jp.co.landeto.majika.cardbattle.dto.GameDataDto;
import jp.co.landeto.majika.cardbattle.dto.StageMstDto;
import jp.co.landeto.majika.cardbattle.service.GameService;
import jp.co.landeto.majika.cardbattle.util.JavascriptHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ステージクリア画面
 */
public class GameClearActivity extends BaseActivity {

	/** クリアしたステージ */
	private StageMstDto mStage;

	/** 最終ステージをクリアしたか */
	private boolean mLast;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);

		// クリアを記録して次のステージへ進める
		GameService gs = GameService.getInstance(getApplicationContext());
		GameDataDto data = gs.getGameData();
		int current = data.getCurrentstagenum();
		// Read before the stage number is advanced, so the page describes the stage just cleared.
		mStage = gs.getStageMstByNum(current);
		mLast = current >= gs.getStageMax();
		// Keeps the highest clear: replaying stage 2 after clearing stage 4 leaves the record at
		// 4.
		data.setClearstagenum(Math.max(data.getClearstagenum(), current));
		// On the last stage the number is not advanced; with current 5 and a maximum of 5, it
		// stays 5.
		if (!mLast) {
			data.setCurrentstagenum(current + 1);
		}
		gs.updateGameData(data);

		WebView webview = initializeWebview(R.id.webMain);
		webview.addJavascriptInterface(new JavascriptHost(this) {
			@JavascriptInterface
			@Override
			public String getData(String key) {
				JSONObject json = new JSONObject();
				try {
					json.put("stagenum", mStage.getStagenum());
					json.put("stageclearmsg", mStage.getStageclearmsg());
					json.put("last", mLast);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return json.toString();
			}
		}, "jsh");
		webview.loadUrl("file:///android_asset/web/clear.html");
	}
}
