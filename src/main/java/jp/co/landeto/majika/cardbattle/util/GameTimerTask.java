/*
 * Shows a live mm:ss countdown to a finish time in a TextView. One Timer per instance ticks every
 * 200 ms and posts each update to a Handler, so the view changes on the thread that called
 * startTimer. Starting again replaces the running timer, and stopTimer cancels it.
 */
package jp.co.landeto.majika.cardbattle.util;

import android.content.res.Resources;
import android.os.Handler;
import android.widget.TextView;

import cn.kick9.k1000000016.c1101000002.R;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GameTimerTask {

	private Timer timer = null;
	
	/*
	 * タイマーを開始
	 */
	public void startTimer(final TextView textView, final Date finish){
		
		Date now = GameFunction.getNow();
		long remaining = GameFunction.getPoweruptime(finish, now);
		// If the finish time has already passed, no timer starts and an earlier one is left as is.
		if(remaining > 0){
			// The Handler binds to the calling thread's looper, so startTimer must run on a thread
			// that has one, normally the UI thread.
			final Handler handler = new Handler();
			
			/*
			 * タイマーが設定済みならリセットする
			 */
			if(timer!=null){
				timer.cancel();
				timer.purge();
			}
			
			/*
			 * タイマーの準備
			 */
			timer = new Timer();
			// Starts at once and repeats every 200 ms; each tick rereads the clock instead of
			// counting ticks, so a late tick never adds drift.
			timer.scheduleAtFixedRate(new TimerTask() {
				@Override
				public void run() {
					handler.post(new Runnable() {
						public void run() {
							Resources res = textView.getContext().getResources();

							Date now = GameFunction.getNow();
							long remaining = GameFunction.getPoweruptime(finish, now);
							if(remaining > 0 ){
								// 125 seconds shows "02:05"; minutes are not capped, so 3700
								// seconds shows "61:40".
								long minute = remaining/60;
								long second = remaining%60;
								String format = String.format("%02d:%02d", minute,second);
								textView.setTextColor(res.getColor(R.color.timer_countdown));
								textView.setText(format);
							}else{
								// The timer stops itself at expiry and the view shows the "--:--"
								// placeholder.
								timer.cancel();
								textView.setTextColor(res.getColor(R.color.timer_countdown));
								textView.setText("--:--");
							}
						}
					});
				}
			}, 0 , 200);
			
		}
		
	}
	
	/*
	 * タイマーを停止
	 */
	public void stopTimer(){
		if(timer!=null){
			// The field keeps the cancelled timer; a later startTimer replaces it with a new one.
			timer.cancel();
		}
	}
	
}
