/*
 * Top menu that lists notices from the RSS feed and reacts to the screens it starts. Each onResume
 * reloads the user data and fetches the feed again into the adapter. Tapping a notice marks it
 * read and opens its link. Results from child screens move the flow on: a character selection
 * leads to the prologue story, and a start result opens the stage introduction.
 */
package jp.co.landeto.majika.cardbattle.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.AppSetting;
import jp.co.landeto.majika.cardbattle.MenuBaseActivity;
import jp.co.landeto.majika.cardbattle.dto.RssDataDto;
import jp.co.landeto.majika.cardbattle.dto.RssItemDto;
import jp.co.landeto.majika.cardbattle.rss.RssListAdapter;
import jp.co.landeto.majika.cardbattle.rss.RssParserTask;
import jp.co.landeto.majika.cardbattle.service.AppService;

/**
 * トップメニュー画面
 */
public class GameTopActivity extends MenuBaseActivity {

	/** お知らせ一覧 */
	private RssListAdapter mRssAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_top);

		mRssAdapter = new RssListAdapter(this);
		ListView lv = (ListView) findViewById(R.id.listMain);
		lv.setAdapter(mRssAdapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				RssItemDto item = mRssAdapter.getItem(position);
				// 既読にしてリンクを開く
				RssDataDto dto = new RssDataDto();
				// Only id and flg are set; every other field of the record passed to updateRssFlg
				// stays null.
				dto.setId(item.getId());
				dto.setFlg(1);
				AppService.getInstance(getApplicationContext()).updateRssFlg(dto);
				// Also marks the item on screen, so the row loses its bold face without fetching
				// the feed again.
				item.setFlg(1);
				mRssAdapter.notifyDataSetChanged();
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(item.getLink())));
			}
		});

		setupEventListener();
		setupBanner();
	}

	@Override
	protected void onResume() {
		super.onResume();
		setUserData(AppService.getInstance(getApplicationContext()).getUserData());

		// Emptied first so rows from the last fetch do not stay beside the new ones.
		mRssAdapter.clear();
		new RssParserTask(this, mRssAdapter).execute(AppSetting.RSS_URL);
	}

	@Override
	protected void onPurchaseFinished() {
		// Reloads the user record after a purchase so the menu shows the updated data.
		setUserData(AppService.getInstance(getApplicationContext()).getUserData());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code is ignored.
		if (resultCode == RESULT_CODE_SELECTED) {
			// キャラクター選択後はプロローグを表示
			Intent i = new Intent(this, StoryActivity.class);
			i.putExtra(StoryActivity.EXT_STORYTYPE, "prologue");
			i.putExtra(StoryActivity.EXT_BANNERDISP, true);
			startActivityForResult(i, REQUEST_CODE_DEFAULT);
		} else if (resultCode == RESULT_CODE_START) {
			startActivityAsync(new Intent(this, GameStartActivity.class));
		}
	}
}
