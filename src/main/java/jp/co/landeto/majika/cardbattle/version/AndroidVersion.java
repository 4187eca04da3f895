/*
 * Returns the default display's size in pixels, choosing an API by the device's Android version.
 */
package jp.co.landeto.majika.cardbattle.version;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;

public class AndroidVersion {

	  /**
	   * Android バージョンを考慮して、端末の画面サイズを取得する
	   * @param activity Activity
	   * @return 画面サイズ(Point)
	   */
	  public static Point getDispSize(Activity activity){
	    // Below API 13 (HONEYCOMB_MR2) only the deprecated width and height getters exist, so the
	    // older path is chosen there.
	    return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2)?getDispSizeOld(activity):getDispSizeNew(activity);
	  }

	  /**
	   * 新しいAndroidバージョンで、端末の画面サイズを取得する
	   * @param activity Activity
	   * @return 画面サイズ(Point)
	   * 
	   * SuppressLintを指定して、ここだけ警告非表示にする。
	   */
	  @SuppressLint("NewApi")
	  private static Point getDispSizeNew(Activity activity){
	    Display display = activity.getWindowManager().getDefaultDisplay();
	    Point pt = new Point();
	    // getSize fills the Point passed in rather than returning a new one.
	    display.getSize(pt);
	    return pt;
	  }

	  /**
	   * 古いAndroidバージョンで、端末の画面サイズを取得する
	   * @param activity Activity
	   * @return 画面サイズ(Point)
	   * 
	   * API 13 以上は getSize() を使ったほうが良い
	   */
	  @SuppressWarnings("deprecation")
	  private static Point getDispSizeOld(Activity activity){
	    Display display = activity.getWindowManager().getDefaultDisplay();
	    // These getters are deprecated but are the only option before API 13.
	    int width = display.getWidth();
	    int height = display.getHeight();
	    return new Point(width,height);
	  }

	}
