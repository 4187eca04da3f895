/*
 * Shows each character from GameService in a two-line list, with the stage-cleared text from game
 * data on the second line. Tapping a row stores that character's id in GameService and ends the
 * screen with RESULT_CODE_SELECTED for the caller. While drawing, the adapter sets mCharacterId to
 * the row's character just before it asks GameService for game data. The id this activity reports
 * therefore depends on which row was drawn last.
 */
package jp.co.landeto.majika.cardbattle.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.BaseActivity;
import jp.co.landeto.majika.cardbattle.dto.CharacterMstDto;
import jp.co.landeto.majika.cardbattle.dto.GameDataDto;
import jp.co.landeto.majika.cardbattle.service.GameService;
import jp.co.landeto.majika.cardbattle.util.CharacterSelect;

/**
 * キャラクター選択画面
 * 各行のクリア状況は、この画面を CharacterSelect として渡した GameService で行のキャラクターについて読む。
 */
public class GameCharacterListActivity extends BaseActivity implements CharacterSelect {

	/** 表示中の行のキャラクターID */
	private int mCharacterId;

	public GameCharacterListActivity() {
		super();
		backable = true;
	}

	/**
	 * Returns the id that getView stored most recently, not the id of the chosen character.
	 */
	@Override
	public int getCharacterId() {
		return mCharacterId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list);

		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				finish();
			}
		});

		final CharacterAdapter adapter = new CharacterAdapter(this);
		adapter.addAll(GameService.getInstance(getApplicationContext()).getCharacterMst());
		ListView lv = (ListView) findViewById(R.id.listMain);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The selection is stored before finishing, so it is already saved when the caller
				// receives the result.
				GameService.getInstance(getApplicationContext()).setCharacterId(adapter.getItem(position).getId());
				finishResult(RESULT_CODE_SELECTED);
			}
		});
	}

	/**
	 * キャラクター一覧のアダプタ
	 */
	class CharacterAdapter extends ArrayAdapter<CharacterMstDto> {

		public CharacterAdapter(Context context) {
			super(context, android.R.layout.simple_list_item_2);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
			}
			CharacterMstDto character = getItem(position);
			// Set before getGameData is called, so the game data read next matches this row's
			// character.
			mCharacterId = character.getId();
			// Game data is read for each row drawn, and its cleared stage number fills the
			// R.string.fmt_clear_stage text on the second line.
			GameDataDto data = GameService.getInstance(GameCharacterListActivity.this).getGameData();
			((TextView) view.findViewById(android.R.id.text1)).setText(character.getCharactername());
			((TextView) view.findViewById(android.R.id.text2)).setText(getString(R.string.fmt_clear_stage, data.getClearstagenum()));
			return view;
		}
	}
}
