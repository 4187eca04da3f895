package jp.co.landeto.majika.cardbattle.util;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import java.util.Locale;

import jp.co.landeto.majika.cardbattle.BaseActivity;

public abstract class JavascriptHost {
	
	private BaseActivity context = null;
	
	public JavascriptHost(BaseActivity context){
		this.context = context;
	}
	
	public abstract String getData(String key);
    
    @JavascriptInterface
	public void jumpUrl(String url){
		
		if(context==null){
			return;
		}
		
		try {
			
			String scheme = "game:///";
			Intent intent = null;
			if(url.indexOf(scheme)==0){
				String[] target = url.substring(scheme.length()).split("\\?");
				String task = null;
				if(target.length > 0){
					task = target[0].substring(0,1).toUpperCase(Locale.ENGLISH);
					if(target[0].length() > 1){
						task += target[0].substring(1);
					}
					task = String.format("%s.Game%sActivity",context.getClass().getPackage().getName(),task);
				}
				Class<?> activity = null;
				if(task != null){
					activity = Class.forName(task);
				}
				if(activity != null){
					intent = new Intent(context,activity);
					if(target.length > 1){
						String[] para_list = target[1].split("&");
						for(String para_text:para_list){
							// The -1 limit keeps an empty value after "=", and a pair with no "="
							// also gets an empty string.
							String[] para_keyvar = para_text.split("=", -1);
							intent.putExtra(para_keyvar[0],para_keyvar.length > 1 ? para_keyvar[1] : "");
						}
					}
					context.startActivityAsync(intent);
				}
				
			} else {
				Uri uri = Uri.parse(url);
				intent = new Intent(Intent.ACTION_VIEW, uri);
				context.startActivity(intent);
			}
			
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		
	}
	
}
