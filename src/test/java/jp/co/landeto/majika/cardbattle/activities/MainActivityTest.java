/*
 * Checks MainActivity's launch. On a normal start it starts GameTopActivity without finishing, and
 * its start-up work leaves one user_data row even when run twice. A true "REQUIRE_FINISH" extra
 * makes it finish without starting anything. setUp resets the shared database helper and runs
 * async tasks inline, so their effects are visible when setup() returns.
 */
package jp.co.landeto.majika.cardbattle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.TextView;

import cn.kick9.k1000000016.c1101000002.R;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.database.TestDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() {
		TestDatabase.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void aFreshInstallOpensTheTopScreenWithNoTickets() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(GameTopActivity.class.getName(), next.getComponent().getClassName());
		// MainActivity stays unfinished after starting the top screen.
		assertFalse(main.isFinishing());

		GameTopActivity top = Robolectric.buildActivity(GameTopActivity.class, next).setup().get();
		assertEquals("Tickets: 0", ((TextView) top.findViewById(R.id.textTicket)).getText().toString());
		// The timer shows "--:--" when no power-up is running.
		assertEquals("--:--", ((TextView) top.findViewById(R.id.textTimer)).getText().toString());

		// A second launch against the same database must not add another user row, so the count
		// stays 1.
		Robolectric.buildActivity(MainActivity.class).setup();
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(1, DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(context).getReadableDatabase(), "user_data"));
	}

	@Test
	public void requireFinishEndsTheApp() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		i.putExtra("REQUIRE_FINISH", true);
		// setup still runs the whole lifecycle, yet with the flag set the activity ends finishing
		// and starts nothing.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, i).setup().get();
		assertTrue(main.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
