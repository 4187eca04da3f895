/*
 * Reads the story type and banner flag from the launching Intent, then chooses one of two layouts
 * and sets up the back and start buttons, a title image and a WebView. The WebView loads a bundled
 * HTML page whose path is built from the current character's code and the story type. A JavaScript
 * bridge named "jsh" gives that page the user's name and a start URL as JSON. The fields must be
 * set first, because the layout choice, the image lookup and the page path all read them.
 */
package jp.co.landeto.majika.cardbattle.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.BaseActivity;
import jp.co.landeto.majika.cardbattle.dto.CharacterMstDto;
import jp.co.landeto.majika.cardbattle.dto.UserDataDto;
import jp.co.landeto.majika.cardbattle.service.AppService;
import jp.co.landeto.majika.cardbattle.service.GameService;
import jp.co.landeto.majika.cardbattle.util.JavascriptHost;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a story page for the selected character in a WebView. Both the start button and the page's
 * jumpUrl call end it with RESULT_CODE_START.
 */
public class StoryActivity extends BaseActivity {

    /**
     * Intentのextraパラメータ用の定数
     */
    public static final String EXT_STORYTYPE = "STORYTYPE";
    /**
     * Optional extra: when it is absent the flag falls back to false, so the plain activity_story
     * layout is used.
     */
    public static final String EXT_BANNERDISP = "BANNERDISP";
    
    /**
     * 保持するストーリータイプ
     */
    private String storytype;
    
    /**
     * バナーを表示させるか
     */
    private boolean bannerdisp;

    /**
     * The inherited backable flag is switched on here, so it is already set before onCreate runs.
     */
    public StoryActivity() {
        super();
        
        /**
         * 戻るボタンを押せるようにする
         */
        super.backable = true;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        /**
         * 最初にstorytypeをセットしておく
         */
        final Intent intent = getIntent();
        // If the extra is missing, storytype is null and String.format writes it as "null". The
        // header lookup then looks for "null_mado_header", and the page path ends in
        // "storynull.html".
        this.storytype = intent.getStringExtra(EXT_STORYTYPE);
        this.bannerdisp = intent.getBooleanExtra(EXT_BANNERDISP, false);
        /**
         * 画面の生成
         */
        if (this.bannerdisp) {
            // activity_story2 is used only when the banner flag is true. The start button is
            // looked up with a null check below because an inflated layout may not contain it.
            setContentView(R.layout.activity_story2);
        } else {
            setContentView(R.layout.activity_story);
        }
        
        /**
         * ゲームサービス
         */
        final GameService gameservice = GameService.getInstance(getApplicationContext());
        
        /**
         * 現在選択されているキャラクターデータの取得
         */
        final CharacterMstDto character = gameservice.getCharacter();
        
        /**
         * 戻るボタンのクリック時の動作を設定
         */
        final ImageButton btnBack = (ImageButton)findViewById(R.id.btnBack);
        // The back button only finishes this activity and sets no result code of its own.
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });        

        
        /**
         * スタートボタンのクリック時の動作を設定
         */
        final ImageButton btnStart = (ImageButton)findViewById(R.id.btnStart);
        // The start listener is attached only when the chosen layout has a btnStart view.
        if (btnStart != null) {
            btnStart.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View view) {
            		finishResult(RESULT_CODE_START);
            	}
            });
        }
        
        /**
         * タイトル画像の設定
         */
        final ImageView titleImage = (ImageView)findViewById(R.id.imgActivityTitle);
        // Builds the drawable name from the story type. For example, storytype "x" gives
        // "x_mado_header". Resources.getIdentifier returns 0 when no drawable has that name.
        final int resId = getResources().getIdentifier(String.format("%s_mado_header", this.storytype), "drawable", getPackageName());
        titleImage.setImageResource(resId);
        
        /**
         * WebView初期化
         */
        WebView webview = super.initializeWebview(R.id.webMain);
        // Only the methods marked @JavascriptInterface can be called from the page's script, as
        // jsh.getData(...) and jsh.jumpUrl(...).
        webview.addJavascriptInterface(new JavascriptHost(null){
            @JavascriptInterface
            @Override
            public String getData(String param) {
            	AppService app = AppService.getInstance(StoryActivity.this.getApplicationContext());
            	
            	/**
            	 * ユーザーデータの取得
            	 */
            	UserDataDto user = app.getUserData();
            	
            	/**
            	 * データをJSON化
            	 */
            	JSONObject json = new JSONObject();
            	try {
            		json.put("username", user.getUsername());
            		json.put("start_url", "game:///start");
            	} catch (JSONException e) {
            		// If a put fails, the exception is only printed and the partly filled object
            		// is still returned.
            		e.printStackTrace();
            	}
            	return json.toString();
            }
            
            // The url argument is ignored: any jump from the page ends the activity with
            // RESULT_CODE_START, the same as the start button.
            @JavascriptInterface
            @Override
            public void jumpUrl(String url) {
            	StoryActivity.this.finishResult(RESULT_CODE_START);
            }
        }, "jsh");
        webview.loadUrl(String.format("file:///android_asset/web/%s/story%s.html", character.getCharactercode(), storytype));
        
        /**
         * バナーセットアップ
         */
        super.setupBanner();
        
    }
    
    /**
     * メニュー作成
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.story, menu);
        // Returning true lets the inflated story menu be shown.
        return true;
    }
    
}
