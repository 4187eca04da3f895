/*
 * Static helpers for the current time, powerup seconds left, drawable lookup by file name and
 * stripping parenthesised text.
 */
package jp.co.landeto.majika.cardbattle.util;

import android.content.Context;

import java.util.Date;

public class GameFunction {

	/*
	 * 現在日時を取得
	 */
	public static Date getNow(){
		return new Date();
	}
	
	/*
	 * 継続時間を取得
	 */
	public static long getPoweruptime(Date finish,Date now){
		// A null finish, or one not after now, gives 0; otherwise the whole seconds left,
		// truncated, so 1500 ms gives 1.
		if(finish!=null&&finish.compareTo(now)>0){
			return (finish.getTime()-now.getTime())/1000;
		} else {
			return 0;
		}
	}
	
	/*
	 * ファイル名からタイトルを取得
	 */
	public static String getFileTitle(String filename){
		if(filename.equals("")){
			return "";
		}
		// Only the text before the first dot is kept: "bg.main.png" gives "bg".
		String[] list = filename.split("\\.");
		return list[0];
	}

	/*
	 * リソースIDを取得
	 */
	public static int getResourceId(Context context,String filename){
		String filetitle = getFileTitle(filename);
		// Android's getIdentifier returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(filetitle, "drawable", context.getPackageName());
	}
	
	/*
	 * アプリ情報を除去
	 */
	public static String trimAppInfo(String title){
		// The match is greedy, so "A (x) B (y)" loses everything from the first "(" to the last
		// ")" and becomes "A ".
		return title.replaceAll("\\(.*\\)", "");
	}
	
}
