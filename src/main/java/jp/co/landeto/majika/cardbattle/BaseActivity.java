/*
 * Supplies behaviour shared by the app's screens: a back-key lock controlled by backable, a modal
 * wait spinner, WebView setup and teardown, options-menu handling, result and navigation helpers,
 * and Google Mobile Ads banner and interstitial loading. Subclasses call setupEventListener once
 * their layout is set, so that buttons present in it are routed to onClick. setupFull creates the
 * interstitial, which must exist before showFull is called. Once it exists, setupBanner no longer
 * loads banners, and showFull loads them after the interstitial is shown. onResume and onPause
 * forward to resumeAd and pauseAd, which are empty here for subclasses to fill.
 */
package jp.co.landeto.majika.cardbattle;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.kick9.k1000000016.c1101000002.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import jp.co.landeto.majika.cardbattle.activities.GameCharacterListActivity;
import jp.co.landeto.majika.cardbattle.activities.GameClearActivity;
import jp.co.landeto.majika.cardbattle.activities.GameOverActivity;
import jp.co.landeto.majika.cardbattle.activities.GamePlayActivity;
import jp.co.landeto.majika.cardbattle.activities.GameStartActivity;
import jp.co.landeto.majika.cardbattle.activities.GameTopActivity;
import jp.co.landeto.majika.cardbattle.activities.MainActivity;
import jp.co.landeto.majika.cardbattle.activities.SettingsActivity;
import jp.co.landeto.majika.cardbattle.util.AdSupport;
import jp.co.landeto.majika.cardbattle.version.AndroidVersion;

/**
 * Activityの基底クラス
 * 
 */
public class BaseActivity extends FragmentActivity 
						  implements View.OnClickListener, AdSupport {

	/**
	 * 戻る機能が有効か否かの判断フラグ
	 */
	protected boolean backable = false;
	
	/*
	 * Intent 関連
	 */
	/** アクティビティ名のキー */
	protected static final String EXT_ACTIVITY_NAME = "ACTIVITY_NAME";
	/** リクエストコード */
	protected static final int REQUEST_CODE_DEFAULT = 1;
	/** リザルトコード（スタート）*/
	protected static final int RESULT_CODE_START  = 1;
	/** リザルトコード（選択）*/
	protected static final int RESULT_CODE_SELECTED = 2;
	/** リザルトコード（終了）*/
	protected static final int RESULT_CODE_FINISH = 3;
	/** 終了指定キー */
	protected static final String EXT_REQUIRE_FINISH = "REQUIRE_FINISH";


	/*
	 * ログ出力用設定
	 */
	/** タグ名 */
	private static final String TAG_BASE = "base";

	/**
	 * メインスレッドにコードを委譲する
	 */
	protected final Handler handler = new Handler();

	
	/**
	 *  ボタンをタップした時の処理
	 */
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		// Only the recommended button is handled here; subclasses handle their own ids first and
		// then call this method, so this case still applies on their screens.
		case R.id.btnOsusume:		// おすすめ
			i = new Intent(this, GameCharacterListActivity.class);
			startActivityForResult(i,REQUEST_CODE_DEFAULT);
			break;
		}
	}	
	
	
	protected void setupEventListener() {
		// findViewById returns null for ids absent from the current layout, and those are skipped,
		// so this one list works on every screen.
		int[] btn = {
				R.id.btnOsusume, 
			};
		
		for(int i =0; i<btn.length; i++){
			View v = findViewById(btn[i]);
			if (v != null){
				v.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * ウェイト表示
	 */
	private ProgressDialog waitDialog = null;
	/**
	 * A null or empty message falls back to msg_wait. The dialog is built once and reused while it
	 * is showing, with only its message replaced; because the user cannot cancel it, hideWait must
	 * be called to remove it.
	 */
	protected void showWait(String msg) {
		if (msg == null || msg.equals("")) {
			msg = getString(R.string.msg_wait);
		}

		if (waitDialog == null) {
			waitDialog = new ProgressDialog(this);
			waitDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			waitDialog.setCancelable(false);
		}
		waitDialog.setMessage(msg);
		if (!waitDialog.isShowing())
			waitDialog.show();
	}
	
	/**
	 * ウェイト解除
	 */
	protected void hideWait() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			// Dropping the reference makes the next showWait build a fresh dialog.
			waitDialog = null;
		}
	}


	/**
	 * キーイベントの取得
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		// While backable is false, the back key is consumed by returning true, so it never reaches
		// the activity; all other keys pass through unchanged.
		if (!backable) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				return true;
			} else {
				return super.dispatchKeyEvent(event);
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
	}
	
	/**
	 * WebviewのJavascriptを有効にして
	 * ロングクリック（選択機能）を無効にする
	 * @param webviewId webviewのID
	 * @param c 設定するWebViewClient（nullなら設定しない）
	 * @return 初期化したWebView
	 */
	
	@SuppressLint("InlinedApi")
	protected WebView initializeWebview(int webviewId, WebViewClient c){
		WebView v = (WebView)findViewById(webviewId);
		WebSettings webSettings = v.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// On Jelly Bean and later, where this setting exists, scripts loaded from file URLs
			// may not reach content from other origins.
			webSettings.setAllowUniversalAccessFromFileURLs(false);
		}
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){ 
			v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}

		// ロングクリックを無効に
		v.setLongClickable(false);
    	// Returning true consumes the long press, so text selection never starts, even if
    	// something turns long-click back on.
    	v.setOnLongClickListener(new View.OnLongClickListener() {
    		@Override  
    		public boolean onLongClick(View view) {
    			return true;  
    		}  
    	});
    	v.setBackgroundColor(Color.TRANSPARENT);
    	v.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    	
    	// A null client leaves the WebView's current client in place.
    	if (c != null){
    		v.setWebViewClient(c);
    	}
    	return v;
	}
	
	protected WebView initializeWebview(int webviewId){
		return initializeWebview(webviewId, null);
	}
	
	/**
	 * オプションアイテムの取得
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the settings item is handled here; every other item goes to the framework's default
		// handling.
		boolean result = false;
		
		// 設定ボタン
		if (item.getItemId() == R.id.action_settings) {
			Intent i = new Intent(this, SettingsActivity.class);
			startActivity(i);
			result = true;
		} else {
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}		
	
	
	protected Point getWindowSize(){
		return AndroidVersion.getDispSize(this);
	}
	
	 
	/**
	 * オプションメニューの項目を非表示にする
	 * @param menu メニュー
	 */
    public boolean onPrepareOptionsMenu(Menu menu) {
    	// Each listed item is hidden every time the menu is prepared, including action_settings,
    	// which onOptionsItemSelected otherwise handles. Ids not present in the menu are skipped.
    	int[] disableitems = { 
    			R.id.action_settings, 
    			R.id.action_test, 
    			R.id.action_data, 
    			R.id.action_backup,
    			R.id.action_news,
    		};
    	
    	for (int id :disableitems){
    		MenuItem item = menu.findItem(id);
    		if (item != null){
    			item.setVisible(false);
    		}
    	}
		return super.onPrepareOptionsMenu(menu);
    }

    
	protected Bundle getMetaData(){
		
		ApplicationInfo ai = null;
		try {
			// Reads the meta-data bundle declared on this app's application element in the
			// manifest.
			ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA  );
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		return ai.metaData;
	}

	/**
	 * 破棄されるときに呼び出されます
	 */
	protected void onDestroy()
	{
		// Only the WebView with id webMain is destroyed here; WebViews under other ids are left
		// alone.
		View v = findViewById(R.id.webMain);
		if (v != null){	
			WebView web = (WebView) v;
			web.destroy();
			Log.i(TAG_BASE,"webview destroyed");
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// resumeAd runs after super.onResume and pauseAd runs before super.onPause, so the ad
		// hooks only run while the activity is in the foreground.
		resumeAd();
	}

	@Override
	protected void onPause() {
		pauseAd();
		super.onPause();
	}

	/**
	 * @brief バナー広告を読み込み
	 */
	private void loadBanner() {
		// The header and footer banners each get their own request; either one missing from the
		// layout is skipped.
		AdView mAdViewHeader = (AdView) findViewById(R.id.adViewHeader);
		if (mAdViewHeader != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdViewHeader.loadAd(adRequest);
		}

		AdView mAdViewFooter = (AdView) findViewById(R.id.adViewFooter);
		if (mAdViewFooter != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdViewFooter.loadAd(adRequest);
		}
	}
	
	@Override
	public void setupBanner() {
		// Calling setupFull before setupBanner stops the banners from loading here.
		if(mAdmobInterstitial == null) {
			loadBanner();
		}
		
	}

	@Override
	public void setupFull(String serial) {
		// Each call replaces any earlier interstitial with a new one and starts loading it. The ad
		// unit id comes from a string resource.
		mAdmobInterstitial = new InterstitialAd(this);
		mAdmobInterstitial.setAdUnitId(this.getString(R.string.interstitial_ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdmobInterstitial.loadAd(adRequest);
	}

	@Override
	public void setupIcon(View v) {
		// The search runs inside the passed view, so this works on layouts that are not the
		// activity's content, such as an inflated dialog view.
		AdView mAdViewShop = (AdView) v.findViewById(R.id.adViewShop);
		if (mAdViewShop != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			mAdViewShop.loadAd(adRequest);
		}
	}

	@Override
	public void resumeAd() {}

	@Override
	public void pauseAd() {}

	@Override
	public void terminateAd() {}

	@Override
	public void fitBanner(View v) {
		// When v is null, the root of the layout set with setContentView is used, which is the
		// first child of the content frame.
		View mgnHeader = (v == null) ? 
				((ViewGroup) findViewById(android.R.id.content)).getChildAt(0) : v;
		
		View ad = mgnHeader.findViewById(R.id.adHeader);
		if (ad != null) {
			// 横幅に合わせてサイズを設定
			Point sz = this.getWindowSize();

			ViewGroup.LayoutParams lp = ad.getLayoutParams();
			// The height scales a 50-unit banner against a 320-unit base width. For example, a
			// width of 720 px gives 50 × 720 / 320 = 112 px.
			lp.height = (int) (50.0f * sz.x / 320.0f);
			ad.setLayoutParams(lp);
		}
	}

	private InterstitialAd mAdmobInterstitial;
	
	@Override
	public boolean showFull(String serial) {
		// A loaded ad is shown at once. Otherwise a listener shows it as soon as it finishes
		// loading. The method returns false in both cases.
		if (mAdmobInterstitial.isLoaded()) {
			if (!this.isFinishing() && !this.isDestroyed()) {
				mAdmobInterstitial.show();
				
				// バナーも読み込み
				loadBanner();
			}
		} else {
			// setAdListener replaces any listener set by an earlier call.
			mAdmobInterstitial.setAdListener(new AdListener() {
				@Override
			    public void onAdLoaded() {
					// Posting to the handler runs the show on the main thread. The finishing and
					// destroyed checks are repeated because the activity may have closed while the
					// ad was loading.
					handler.post(new Runnable(){
						@Override
						public void run() {
							if (!BaseActivity.this.isFinishing() && !BaseActivity.this.isDestroyed()) {
								mAdmobInterstitial.show();
							
								// バナーも読み込み
								loadBanner();
							}
						}
					});
			    }
			});
		}
		
		return false;
	}

	@Override
	public void handleCloseAd(String serial) {}
	
	
	/**
	 * 結果を渡して自らを終了
	 * @param resultCode 結果
	 */
	public void finishResult(int resultCode){
		ComponentName cn = this.getComponentName();
		// リザルトを返す
		Intent intent = new Intent();
		// The caller's onActivityResult can read EXT_ACTIVITY_NAME to tell which screen returned.
		intent.putExtra(EXT_ACTIVITY_NAME, cn.getClassName());

		setResult(resultCode, intent);
		finish();
	}
	  
	/**
	 * Nothing resets this flag, so each instance launches at most one activity through
	 * startActivityAsync. Later calls, such as from a double tap, are ignored.
	 */
	private boolean mActivityStarted = false;
	/**
	 * 非同期のアクティビティ実行
	 */
	public void startActivityAsync(Intent i) {
		if (!mActivityStarted) {
			mActivityStarted = true;
			// The intent must name a component class explicitly, as the callers' new
			// Intent(context, class) does.
			String cls = i.getComponent().getClassName();
			if (cls.equals(GameTopActivity.class.getName()) || cls.equals(GameOverActivity.class.getName())) {
				// setFlags replaces any flags already on the intent. With CLEAR_TOP, an existing
				// top or game-over screen is brought forward and the screens above it are closed.
				// With NO_HISTORY, the start, play and clear screens leave no entry behind on the
				// back stack.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			} else if (cls.equals(GameStartActivity.class.getName()) ||
					cls.equals(GamePlayActivity.class.getName()) || 
					cls.equals(GameClearActivity.class.getName())) {
				i.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			}

			startActivity(i);
			// This screen finishes after the launch, so the new screen replaces it instead of
			// stacking on top of it.
			BaseActivity.this.finish();
		}
	}

	/**
	 * アプリケーションを終了させます
	 */
	protected void finishApp() {
		// Brings MainActivity forward and closes every activity above it. EXT_REQUIRE_FINISH is
		// passed as true for MainActivity to act on.
		Intent i = new Intent(this, MainActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		i.putExtra(EXT_REQUIRE_FINISH, true);
		startActivity(i);
	}
}
