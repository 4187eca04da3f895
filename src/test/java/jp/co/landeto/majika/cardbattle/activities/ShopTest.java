/*
 * Buys items from the top screen's shop dialogs and checks counts, logs and texts on the top
 * screen. buy opens a dialog by its button, waits for the fragment, and presses Buy on the first
 * row whose title starts with the given text. Charge.setPaidForTest decides whether a purchase
 * goes through, and tearDown turns it off again. count reads row counts straight from the shared
 * database.
 */
package jp.co.landeto.majika.cardbattle.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.kick9.k1000000016.c1101000002.R;

import com.ixnovio.platform.api.charge.Charge;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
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

/** The shop, run from the top screen's buttons through the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	private GameTopActivity top;
	private Context context;

	@Before
	public void setUp() {
		TestDatabase.reset();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		context = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(MainActivity.class).setup();
		top = Robolectric.buildActivity(GameTopActivity.class).setup().get();
	}

	@After
	public void tearDown() {
		Charge.setPaidForTest(false);
	}

	private long count(String table) {
		return DatabaseUtils.queryNumEntries(DatabaseHelper.getInstance(context).getReadableDatabase(), table);
	}

	private String text(int id) {
		return ((TextView) top.findViewById(id)).getText().toString();
	}

	/**
	 * Idling runs pending fragment transactions first. The result is null when no fragment with
	 * the tag was added, which the unpaid test expects for the finish dialog.
	 */
	private DialogFragment dialog(String tag) {
		shadowOf(Looper.getMainLooper()).idle();
		return (DialogFragment) top.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** Opens a shop dialog with its button and presses Buy on the row of the given sku. */
	private void buy(int button, String startTag, String sku) {
		top.findViewById(button).performClick();
		DialogFragment start = dialog(startTag);
		ListView list = (ListView) start.getView().findViewById(R.id.listMain);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are built fresh by the adapter rather than taken from the screen, so every row
			// can be checked whether or not it would be laid out.
			View row = adapter.getView(i, null, list);
			// A prefix match: the first matching row wins. If no row matches, the method fails
			// with an AssertionError naming the text.
			if (((TextView) row.findViewById(R.id.textTitle)).getText().toString().startsWith(sku)) {
				row.findViewById(R.id.btnBuy).performClick();
				return;
			}
		}
		throw new AssertionError("no row for " + sku);
	}

	@Test
	public void aPaidTicketPackAddsItsTicketsAndIsLogged() {
		Charge.setPaidForTest(true);
		buy(R.id.btnBuyTicket, "buyticketstart", "5 continue tickets");
		assertNotNull(dialog("buyticketfinish"));
		// The 5-ticket pack takes the count from 0 to 5 and is logged under "ticket_005".
		assertEquals("Tickets: 5", text(R.id.textTicket));
		assertNotNull(AppService.getInstance(context).getPurchaseLog("ticket_005"));
	}

	@Test
	public void anUnpaidPurchaseChangesNothing() {
		buy(R.id.btnBuyTicket, "buyticketstart", "10 continue tickets");
		assertNull(dialog("buyticketfinish"));
		assertEquals("Tickets: 0", text(R.id.textTicket));
		// An unpaid purchase writes no purchase_log row at all.
		assertEquals(0, count("purchase_log"));
	}

	@Test
	public void aPaidPowerupStartsTheTimer() throws Exception {
		Charge.setPaidForTest(true);
		buy(R.id.btnBuyPowerup, "buypowerupstart", "Power-up");
		assertNotNull(dialog("buypowerupfinish"));
		// A paid power-up is used at once and writes one use_log row.
		assertEquals(1, count("use_log"));
		// Half a second of real time passes before the looper runs. The pattern accepts 10:00 or
		// 09:50 to 09:59, allowing up to ten seconds of run time, and the assert message shows the
		// actual text.
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(text(R.id.textTimer), text(R.id.textTimer).matches("(10:00|09:5\\d)"));
	}

	@Test
	public void continueUsesATicketOrOpensTheTicketShop() {
		// With no tickets, continuing opens the ticket shop instead of using one.
		top.findViewById(R.id.btnContinue).performClick();
		assertNotNull(dialog("buyticketstart"));
		assertEquals(0, count("use_log"));

		// Buying "ticket_001" directly gives one ticket. Continuing then spends it (count back to
		// 0), logs one use and starts the stage screen.
		AppService.getInstance(context).buyContinueticket("ticket_001", "order-1");
		top.findViewById(R.id.btnContinue).performClick();
		assertEquals(1, count("use_log"));
		assertEquals(0, (int) AppService.getInstance(context).getUserData().getContinueticketnum());
		assertEquals(GameStartActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
	}
}
