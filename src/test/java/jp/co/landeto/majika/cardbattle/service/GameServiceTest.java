/*
 * Checks through Robolectric that GameService clears saved progress, that its lookups follow
 * whichever character is current, and that it fails with a set message when a character has no
 * stages. Each test starts from a freshly reset TestDatabase and a GameService taken from
 * getInstance with the application context. The nested Selecting wrapper shows a second way to
 * pick the character: a context that itself implements CharacterSelect.
 */
package jp.co.landeto.majika.cardbattle.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.database.TestDatabase;
import jp.co.landeto.majika.cardbattle.dto.CharacterMstDto;
import jp.co.landeto.majika.cardbattle.dto.GameDataDto;
import jp.co.landeto.majika.cardbattle.util.CharacterSelect;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContextWrapper;

@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {

	private Context context;
	private GameService gs;

	@Before
	public void setUp() {
		// The database is reset before getInstance and resetGameData so that each test starts from
		// the data TestDatabase sets up, not from rows an earlier test changed; the third test
		// deletes stage_mst rows.
		TestDatabase.reset();
		context = RuntimeEnvironment.getApplication();
		gs = GameService.getInstance(context);
		gs.resetGameData();
	}

	@Test
	public void resetStartsEveryCharacterAtStageZero() {
		// Progress is set on character 2 first, so the reset below has something to undo.
		gs.setCharacterId(2);
		GameDataDto data = gs.getGameData();
		data.setCurrentstagenum(3);
		data.setClearstagenum(2);
		gs.updateGameData(data);

		gs.resetGameData();
		// After the reset the setting points back at character 1.
		assertEquals(1, (int) gs.getGameSetting().getCharacter_id());
		// getGameData answers only for the current character, so the loop switches to each
		// character in turn to check that every row went back to zero.
		for (CharacterMstDto c : gs.getCharacterMst()) {
			gs.setCharacterId(c.getId());
			assertEquals(0, (int) gs.getGameData().getCurrentstagenum());
			assertEquals(0, (int) gs.getGameData().getClearstagenum());
		}
	}

	@Test
	public void lookupsFollowTheCurrentCharacter() {
		gs.setCharacterId(2);
		assertEquals("chara02", gs.getCharacter().getCharactercode());
		// These counts and ids come from the test database's rows for character 2.
		assertEquals(3, gs.getStageMst().size());
		assertEquals(3, gs.getImageMst().size());
		assertEquals(4, (int) gs.getImageMst().get(0).getId());
		assertEquals(2, (int) gs.getStageMstByNum(3).getStagetype());
		assertEquals(3, gs.getStageMax());

		// a CharacterSelect context answers for itself, whatever the setting holds
		GameService selected = GameService.getInstance(new Selecting(context, 1));
		assertEquals("chara01", selected.getCharacter().getCharactercode());
	}

	@Test
	public void aCharacterWithNoStagesEndsInTheNoRecordError() {
		// Deleting through the helper's writable database leaves character 2 with no stage rows,
		// so getStageMax has no stage to count.
		DatabaseHelper.getInstance(context).getWritableDatabase().execSQL("DELETE FROM stage_mst WHERE character_id=2");
		gs.setCharacterId(2);
		try {
			gs.getStageMax();
			fail();
		} catch (RuntimeException e) {
			assertEquals("No stage data for this character.", e.getMessage());
		}
	}

	/**
	 * Wraps a real context so that every other call still reaches the application, and adds the
	 * CharacterSelect answer.
	 */
	static class Selecting extends ContextWrapper implements CharacterSelect {
		private final int id;

		Selecting(Context base, int id) {
			super(base);
			this.id = id;
		}

		public int getCharacterId() {
			return id;
		}
	}
}
