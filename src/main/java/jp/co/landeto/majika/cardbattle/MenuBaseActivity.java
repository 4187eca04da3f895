/*
 * Serves as the base for menu screens. It routes the album, help, start, continue and buy buttons,
 * shows the ticket count and the power-up countdown from a UserDataDto, and runs purchases through
 * startPurchase. Each purchase observer shows a buy dialog listing the queried items. After a
 * completed purchase, it shows a finish dialog and calls the subclass's onPurchaseFinished so the
 * screen can refresh its user data. The countdown timer is stopped when the screen is destroyed.
 */
package jp.co.landeto.majika.cardbattle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import cn.kick9.k1000000016.c1101000002.R;

import java.util.Date;

import jp.co.landeto.majika.cardbattle.activities.AlbumActivity;
import jp.co.landeto.majika.cardbattle.activities.GameStartActivity;
import jp.co.landeto.majika.cardbattle.activities.HelpActivity;
import jp.co.landeto.majika.cardbattle.dto.UserDataDto;
import jp.co.landeto.majika.cardbattle.entity.ShopItem;
import jp.co.landeto.majika.cardbattle.entity.SkuType;
import jp.co.landeto.majika.cardbattle.fragments.BuyPowerupDialogFragment;
import jp.co.landeto.majika.cardbattle.fragments.BuyTicketDialogFragment;
import jp.co.landeto.majika.cardbattle.service.AppService;
import jp.co.landeto.majika.cardbattle.shop.impl.ShopObserverImpl;
import jp.co.landeto.majika.cardbattle.util.GameTimerTask;

/**
 * メニュー画面の基底Activity
 * 
 */
public abstract class MenuBaseActivity extends ShopBaseActivity {
	/*
	 * --　広告 --
	 */
	/** 全画面広告を表示するか */
	protected boolean mShowFullAd = false;

	/** パワーアップの残り時間を表示するタイマー */
	private GameTimerTask mGameTimer = new GameTimerTask();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The timer is stopped first, so it stops writing into this screen's text view before
		// teardown.
		mGameTimer.stopTimer();
		super.onDestroy();
	}


	/**
	 * The menu buttons are registered first, then the base class adds btnOsusume.
	 */
	protected void setupEventListener(){
		int[] btn = {
				R.id.btnAlbum, 
				R.id.btnBuyPowerup, 
				R.id.btnBuyTicket,
				R.id.btnHelp, 
				R.id.btnStart, 
				R.id.btnContinue
			};
		
		for (int i =0; i<btn.length; i++){
			View v = findViewById(btn[i]);
			if (v != null){
				v.setOnClickListener(this);
			}
		}
		super.setupEventListener();
	}
	
	protected void setUserData(UserDataDto user) {

		// The layout must contain textTicket and textTimer, because the results of these lookups
		// are used without a null check.
		TextView view = (TextView) findViewById(R.id.textTicket);
		view.setText(getString(R.string.fmt_num_sheet, user.getContinueticketnum()));

		if (mGameTimer == null) {
			mGameTimer = new GameTimerTask();
		}
		Date finish = user.getPowerupfinishtime();

		// powerupfinishtime is handed to the timer, which writes into textTimer until it is
		// stopped in onDestroy.
		mGameTimer.startTimer((TextView) findViewById(R.id.textTimer), finish);
	}

	/**
	 * コンティニュー処理
	 * チケットがあれば使用してゲームを開始し、なければ購入を開始する
	 */
	private void continueClick() {
		AppService as = AppService.getInstance(getApplicationContext());
		UserDataDto user = as.getUserData();
		// A ticket is spent only when the count is above zero and useContinueticket reports
		// success; a false result leaves the menu as it is. A count of zero starts the ticket
		// purchase instead.
		if (user.getContinueticketnum() > 0) {
			if(as.useContinueticket()){
				Intent i = new Intent(this, GameStartActivity.class);

				// startActivityAsync also finishes this menu, so the game replaces it.
				startActivityAsync(i);
			}
		} else {
			// チケットの購入を開始
			buyTicket();
		}
	}

	/**
	 * ボタンをタップしたときの処理
	 */
	public void onClick(View v) {
		Intent i;

		switch (v.getId()) {
		case R.id.btnContinue:
			continueClick();
			break;


		case R.id.btnStart:
			// ゲーム開始画面へ
			i = new Intent(this, GameStartActivity.class);
			startActivityAsync(i);	
			break;


		case R.id.btnAlbum: // アルバム 
			i = new Intent(this, AlbumActivity.class);
			// The album and help screens open on top of this menu, which stays underneath on the
			// back stack.
			startActivityForResult(i, REQUEST_CODE_DEFAULT);
			break;


		case R.id.btnHelp: // ヘルプ
			i = new Intent(this, HelpActivity.class);
			startActivityForResult(i, REQUEST_CODE_DEFAULT);
			break;

		case R.id.btnBuyTicket:
			buyTicket();
			break;

		case R.id.btnBuyPowerup:
			buyPowerup();
			break;
		}
		// The base class handles any ids not matched here, such as btnOsusume.
		super.onClick(v);
	}

	protected void buyTicket(){
		// The query result opens the buy dialog with the matching items. A completed charge opens
		// the finish dialog, which gets no items, and then calls onPurchaseFinished.
		super.startPurchase(SkuType.TICKET, new ShopObserverImpl(this) {
			public void OnQueryFinished(ShopItem[] items){
				// The superclass handler runs first so that ShopObserverImpl's own processing
				// happens before the dialog appears.
				super.OnQueryFinished(items);
				// ダイアログを表示
				BuyTicketDialogFragment dlgTicket = 
						 BuyTicketDialogFragment.newInstance(BuyTicketDialogFragment.COMMAND_BUY_TICKET_START, items);
				FragmentManager fm = getSupportFragmentManager();
				dlgTicket.show(fm, BuyTicketDialogFragment.TAG_BUY_TICKET_START);
			}

			public void OnPurchaseFinished(){
				super.OnPurchaseFinished();
				// ダイアログを表示
				FragmentManager fm = getSupportFragmentManager();
				BuyTicketDialogFragment.newInstance(BuyTicketDialogFragment.COMMAND_BUY_TICKET_FINISH, null).show(
						fm, BuyTicketDialogFragment.TAG_BUY_TICKET_FINISH);

				// ユーザ更新
				onPurchaseFinished();
			}
		});	
	}
		
	protected void buyPowerup(){
		// This mirrors buyTicket, using the power-up SKU type, dialogs and tags.
		super.startPurchase(SkuType.POWERUP, new ShopObserverImpl(this) {
			public void OnQueryFinished(ShopItem[] items){
				super.OnQueryFinished(items);
				BuyPowerupDialogFragment dlgPowerup = 
						 BuyPowerupDialogFragment.newInstance(BuyPowerupDialogFragment.COMMAND_BUY_POWERUP_START, items);
				FragmentManager fm = getSupportFragmentManager();
				dlgPowerup.show(fm, BuyPowerupDialogFragment.TAG_BUY_POWERUP_START);
				
			}

			public void OnPurchaseFinished(){
				super.OnPurchaseFinished();
				// ダイアログを表示
				FragmentManager fm = getSupportFragmentManager();
				BuyPowerupDialogFragment.newInstance(BuyPowerupDialogFragment.COMMAND_BUY_POWERUP_FINISH, null).show(
						fm, BuyPowerupDialogFragment.TAG_BUY_POWERUP_FINISH);
				
				// ユーザ更新
				onPurchaseFinished();
			}
		});
	}
	
	/**
	 * Subclasses reload and redisplay their user data here after a purchase completes.
	 */
	protected abstract void onPurchaseFinished();

}
