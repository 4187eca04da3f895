/*
 * Follows the top screen to the character chooser, then the chosen character's prologue, then its
 * first stage, and separately to the help page. Robolectric does not pass results between
 * activities by itself, so screens started for a result are built by hand. finishAndReturn hands
 * each one's result back to the top, and the top's next started intent shows how it reacted.
 * Character choice and progress are read and written through the shared GameService.
 */
package jp.co.landeto.majika.cardbattle.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.database.TestDatabase;
import jp.co.landeto.majika.cardbattle.dto.GameDataDto;
import jp.co.landeto.majika.cardbattle.service.GameService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CharacterStoryHelpTest {

	private GameTopActivity top;

	@Before
	public void setUp() {
		TestDatabase.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(MainActivity.class).setup();
		top = Robolectric.buildActivity(GameTopActivity.class).setup().get();
	}

	/** Opens the screen that the top started, hands its result back to the top, and returns what the top starts next. */
	private Intent finishAndReturn(Activity activity) {
		// receiveResult matches the request code by the intent the top sent, and this consumes the
		// top's next for-result record. Each call must therefore follow one startActivityForResult
		// by the top.
		shadowOf(top).receiveResult(shadowOf(top).getNextStartedActivityForResult().intent,
				shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
		return shadowOf(top).getNextStartedActivity();
	}

	@Test
	public void choosingACharacterOpensItsStoryAndThenItsFirstStage() throws Exception {
		// character 2 has cleared stage 2 while character 1 is chosen: the list shows each row's own progress
		GameService gs = GameService.getInstance(RuntimeEnvironment.getApplication());
		// getGameData and updateGameData act on the character currently set, so the id is switched
		// to write character 2's progress.
		gs.setCharacterId(2);
		GameDataDto game = gs.getGameData();
		game.setClearstagenum(2);
		gs.updateGameData(game);
		gs.setCharacterId(1);

		top.findViewById(R.id.btnOsusume).performClick();
		// peek, not get, leaves the for-result record in place for finishAndReturn to consume
		// later.
		Intent i = shadowOf(top).peekNextStartedActivityForResult().intent;
		GameCharacterListActivity chooser = Robolectric.buildActivity(GameCharacterListActivity.class, i).setup().get();
		ListView list = (ListView) chooser.findViewById(R.id.listMain);
		// Row 1 is character 2, whose stored progress is 2.
		TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(android.R.id.text2);
		assertEquals("Cleared stage: 2", row.getText().toString());
		list.performItemClick(null, 1, 1);
		// Clicking row 1 switches the setting to character id 2.
		assertEquals(2, (int) gs.getGameSetting().getCharacter_id());

		Intent story = finishAndReturn(chooser);
		assertEquals("prologue", story.getStringExtra(StoryActivity.EXT_STORYTYPE));
		StoryActivity storyScreen = Robolectric.buildActivity(StoryActivity.class, story).setup().get();
		// Draining this entry keeps the next finishAndReturn from returning it instead of the
		// stage.
		shadowOf(top).getNextStartedActivity(); // the story, also on the plain started list
		// The prologue page is the one in character 2's folder, and its data comes from the page's
		// jsh interface.
		assertEquals("player", GameFlowTest.data(storyScreen, "chara02/storyprologue.html").getString("username"));
		storyScreen.findViewById(R.id.btnStart).performClick();

		Intent start = finishAndReturn(storyScreen);
		Activity stage = Robolectric.buildActivity(GameStartActivity.class, start).setup().get();
		// Character 2's first stage is "Star Hill", whereas GameFlowTest shows character 1
		// starting at "Forest Gate".
		assertEquals("Star Hill", GameFlowTest.data(stage, "start.html").getString("stagename"));
	}

	@Test
	public void helpShowsItsPage() {
		top.findViewById(R.id.btnHelp).performClick();
		Activity help = Robolectric.buildActivity(HelpActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();
		// jsh asserts that the help screen's WebView last loaded help.html.
		GameFlowTest.jsh(help, "help.html");
	}
}
