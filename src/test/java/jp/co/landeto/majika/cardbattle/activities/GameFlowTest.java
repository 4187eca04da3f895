package jp.co.landeto.majika.cardbattle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.database.TestDatabase;
import jp.co.landeto.majika.cardbattle.dto.GameDataDto;
import jp.co.landeto.majika.cardbattle.service.GameService;
import jp.co.landeto.majika.cardbattle.util.JavascriptHost;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The stage screens, driven as their pages drive them: through the "jsh" object each one registers. */
@RunWith(RobolectricTestRunner.class)
public class GameFlowTest {

	private GameService gs;

	@Before
	public void setUp() {
		TestDatabase.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(MainActivity.class).setup();
		gs = GameService.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Asserts that the WebView last loaded the given page from the assets' web folder, so a screen
	 * showing the wrong page fails here. Returns null if no "jsh" interface was added.
	 */
	static JavascriptHost jsh(Activity activity, String page) {
		WebView web = (WebView) activity.findViewById(R.id.webMain);
		assertEquals("file:///android_asset/web/" + page, shadowOf(web).getLastLoadedUrl());
		return (JavascriptHost) shadowOf(web).getJavascriptInterface("jsh");
	}

	static JSONObject data(Activity activity, String page) throws Exception {
		// The string getData returns must be a JSON object, or JSONException is thrown.
		return new JSONObject(jsh(activity, page).getData(""));
	}

	/** Follows a page link and opens the screen it starts. */
	static Activity follow(Activity from, String page, String url, Class<? extends Activity> expected) {
		// The asserts require the link to start exactly the expected class and to finish the
		// current screen, so screens replace each other rather than stacking.
		jsh(from, page).jumpUrl(url);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		assertTrue(from.isFinishing());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	@Test
	public void aStageIsStartedPlayedClearedAndTheNextOneOffered() throws Exception {
		Activity start = Robolectric.buildActivity(GameStartActivity.class).setup().get();
		JSONObject d = data(start, "start.html");
		// A fresh game starts at stage 1.
		assertEquals(1, d.getInt("stagenum"));
		assertEquals("Forest Gate", d.getString("stagename"));
		assertEquals("Win 3 battles", d.getString("clearmsg1"));

		Activity play = follow(start, "start.html", "game:///play", GamePlayActivity.class);
		d = data(play, "play.html");
		assertEquals(3, d.getInt("clearnum"));
		// With no power-up bought, poweruptime is 0.
		assertEquals(0, d.getLong("poweruptime"));

		Activity clear = follow(play, "play.html", "game:///clear", GameClearActivity.class);
		d = data(clear, "clear.html");
		assertEquals("Aoi passed the forest gate.", d.getString("stageclearmsg"));
		assertFalse(d.getBoolean("last"));
		// Progress has already moved when the clear screen is created, before any link is
		// followed: current stage 2, cleared count 1.
		assertEquals(2, (int) gs.getGameData().getCurrentstagenum());
		assertEquals(1, (int) gs.getGameData().getClearstagenum());

		start = follow(clear, "clear.html", "game:///start", GameStartActivity.class);
		assertEquals("Misty Lake", data(start, "start.html").getString("stagename"));
	}

	@Test
	public void aLinkParameterWithoutAValueIsPassedEmpty() {
		Activity start = Robolectric.buildActivity(GameStartActivity.class).setup().get();
		// "stage=2" arrives as the string "2". Both "mode=" and the bare "retry" arrive as empty
		// string extras.
		Intent sent = follow(start, "start.html", "game:///play?stage=2&mode=&retry", GamePlayActivity.class).getIntent();
		assertEquals("2", sent.getStringExtra("stage"));
		assertEquals("", sent.getStringExtra("mode"));
		assertEquals("", sent.getStringExtra("retry"));
	}

	@Test
	public void theLastStageEndsTheStoryAndGameOverLeadsToTheTop() throws Exception {
		GameDataDto game = gs.getGameData();
		// With current stage 3, the clear screen reports the last stage. Current stays at 3 and
		// the cleared count becomes 3.
		game.setCurrentstagenum(3);
		gs.updateGameData(game);

		Activity clear = Robolectric.buildActivity(GameClearActivity.class).setup().get();
		assertTrue(data(clear, "clear.html").getBoolean("last"));
		assertEquals(3, (int) gs.getGameData().getCurrentstagenum());
		assertEquals(3, (int) gs.getGameData().getClearstagenum());

		Activity over = follow(clear, "clear.html", "game:///over", GameOverActivity.class);
		assertEquals("Ending: the storm is gone and Aoi goes home.", data(over, "over.html").getString("gameovermsg"));
		// The over page's top link starts GameTopActivity and finishes the over screen.
		follow(over, "over.html", "game:///top", GameTopActivity.class);
	}
}
