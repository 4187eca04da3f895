/*
 * Creates dialogs without a title in the common_dialog style, sized as a fraction of the screen
 * height unless applydialogscale is false, and closes them from a btnCloseDialog button.
 * Subclasses pass their inflated view to setupEventListener and initializeWebview.
 */
package jp.co.landeto.majika.cardbattle;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.version.AndroidVersion;

/**
 * DialogFragmentを基底とするFragment
 *
 */
public class DialogBaseFragment extends DialogFragment implements View.OnClickListener{

	/**
	 * ダイアログの高さを画面の高さに対する比率で決めるかどうか
	 */
	protected boolean applydialogscale = true;
	/**
	 * This is the fraction of the display height used for the dialog. For example, a 1920 px tall
	 * display gives (int)(1920 × 0.65) = 1248 px. Subclasses must change it before onCreateDialog
	 * runs.
	 */
	protected double dialogscale = 0.65;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The style must be set before the dialog is created, so it is set ahead of
		// super.onCreate.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.common_dialog);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dlg = super.onCreateDialog(savedInstanceState);
		Window wnd = dlg.getWindow();
		WindowManager.LayoutParams lp = wnd.getAttributes();
		if(applydialogscale){
			// getActivity() must return the host here; this holds while the dialog is being
			// created.
			lp.height = (int)(getActivity().getResources().getDisplayMetrics().heightPixels*dialogscale);
		}else{
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		lp.gravity = Gravity.CENTER_VERTICAL;
		wnd.setAttributes(lp);
		return dlg;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCloseDialog://ダイアログを閉じる
			dismiss();
			break;
		}
	}
	
	protected void setupEventListener(View dlg){
		int[] btn = {
				R.id.btnCloseDialog, 
			};
		
		for(int i =0; i<btn.length; i++){
			// The search runs in the passed dialog view; a layout without btnCloseDialog is
			// skipped.
			View v = dlg.findViewById(btn[i]);
			if (v != null){
				v.setOnClickListener(this);
			}
		}
	}
	
	protected Point getWindowSize(){
		return AndroidVersion.getDispSize(getActivity());
	}
	
	protected WebView initializeWebview(View dlg, int id){
		WebView v = (WebView)dlg.findViewById(id);
		WebSettings webSettings = v.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		v.setBackgroundColor(Color.TRANSPARENT);
		// A plain WebViewClient makes links open inside this WebView instead of being handed to a
		// browser.
		v.setWebViewClient(new WebViewClient());	
		return v;
	}
	/**
	 * This works like BaseActivity.getMetaData but goes through getActivity(), so the fragment
	 * must be attached when it is called.
	 */
	protected Bundle getMetaData()

	{
		ApplicationInfo ai = null;
		try {
			Activity parent = getActivity();
			ai = parent.getPackageManager()
					.getApplicationInfo(parent.getPackageName(),PackageManager.GET_META_DATA  );
		} catch (PackageManager.NameNotFoundException e) {}		
		return ai.metaData;
	}

}
