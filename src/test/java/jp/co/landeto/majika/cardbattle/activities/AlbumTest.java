/*
 * Checks the album screen reached through the top screen's album button: its list of stills, and
 * buying the locked one through two dialog fragments. setUp resets the database and runs async
 * tasks inline. It runs MainActivity once so the start-up data exists, then builds AlbumActivity
 * from the intent the button starts. buyLockedStill clicks row 2, presses Buy in the
 * "buyimagestart" dialog and returns the "buyimagefinish" dialog, which the tests expect only
 * after a paid purchase. tearDown clears the Charge paid flag so it does not carry into later
 * tests.
 */
package jp.co.landeto.majika.cardbattle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.kick9.k1000000016.c1101000002.R;

import com.ixnovio.platform.api.charge.Charge;

import jp.co.landeto.majika.cardbattle.database.TestDatabase;
import jp.co.landeto.majika.cardbattle.service.AppService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {

	private AlbumActivity album;
	private ListView list;

	@Before
	public void setUp() {
		TestDatabase.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Robolectric.buildActivity(MainActivity.class).setup();
		GameTopActivity top = Robolectric.buildActivity(GameTopActivity.class).setup().get();
		top.findViewById(R.id.btnAlbum).performClick();
		album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(top).getNextStartedActivity()).setup().get();
		list = (ListView) album.findViewById(R.id.listMain);
	}

	@After
	public void tearDown() {
		Charge.setPaidForTest(false);
	}

	/**
	 * Builds a fresh row view for the position, not the one on screen, and reports which drawable
	 * resource its still image was created from.
	 */
	private int picture(int position) {
		ImageView still = (ImageView) list.getAdapter().getView(position, null, list).findViewById(R.id.imageStill);
		return shadowOf(still.getDrawable()).getCreatedFromResId();
	}

	private DialogFragment buyLockedStill() {
		// Position 2 with id 2 is the third still, the locked one for sale.
		list.performItemClick(null, 2, 2);
		// Dialog fragments are committed asynchronously, and idling runs the pending transaction
		// so findFragmentByTag can see it.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment start = (DialogFragment) album.getSupportFragmentManager().findFragmentByTag("buyimagestart");
		// Compared exactly, including the trailing space in the title.
		assertEquals("Still: Aoi in the storm ", ((TextView) start.getView().findViewById(R.id.textTitle)).getText().toString());
		start.getView().findViewById(R.id.btnBuy).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) album.getSupportFragmentManager().findFragmentByTag("buyimagefinish");
	}

	@Test
	public void theCharactersStillsAreListedWithTheOneForSaleLocked() {
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(R.drawable.chara01_still01, picture(0));
		// Before any purchase, the third row shows the locked picture.
		assertEquals(R.drawable.still_locked, picture(2));
	}

	@Test
	public void aPaidPurchaseUnlocksTheStill() {
		Charge.setPaidForTest(true);
		assertNotNull(buyLockedStill());
		// After a paid purchase the same position shows its own still, and a purchase log exists
		// under "image_003".
		assertEquals(R.drawable.chara01_still03, picture(2));
		assertNotNull(AppService.getInstance(RuntimeEnvironment.getApplication()).getPurchaseLog("image_003"));
	}

	@Test
	public void anUnpaidPurchaseLeavesItLocked() {
		assertNull(buyLockedStill());
		assertEquals(R.drawable.still_locked, picture(2));
	}
}
