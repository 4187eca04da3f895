/*
 * Exercises AppService directly against a fresh database: the user row, continue tickets,
 * power-ups, purchase logs by sku, and stored RSS rows. setUp resets the shared helper and inserts
 * one user with a ticket count of 99. count opens the same helper's writable database and counts a
 * table's rows.
 */
package jp.co.landeto.majika.cardbattle.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.database.TestDatabase;
import jp.co.landeto.majika.cardbattle.dto.PurchaseLogDto;
import jp.co.landeto.majika.cardbattle.dto.RssDataDto;
import jp.co.landeto.majika.cardbattle.dto.UserDataDto;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

	private Context context;
	private AppService as;

	@Before
	public void setUp() {
		TestDatabase.reset();
		context = RuntimeEnvironment.getApplication();
		as = AppService.getInstance(context);
		UserDataDto user = new UserDataDto();
		user.setUsername("tester");
		// The 99 is not kept: the first test reads the inserted row back with zero tickets.
		user.setContinueticketnum(99);
		as.insertUserData(user);
	}

	private long count(String table) {
		SQLiteDatabase db = DatabaseHelper.getInstance(context).getWritableDatabase();
		return DatabaseUtils.queryNumEntries(db, table);
	}

	@Test
	public void userRowIsInsertedWithZeroCountsAndUpdated() {
		UserDataDto user = as.getUserData();
		assertEquals("tester", user.getUsername());
		assertEquals(0, (int) user.getContinueticketnum());
		assertEquals(0, (int) user.getPowerupitemnum());

		user.setUsername("renamed");
		as.updateUserData(user);
		assertEquals("renamed", as.getUserData().getUsername());
		assertEquals(1, count("user_data"));
	}

	@Test
	public void ticketsAreBoughtByPackAndUsedOneAtATime() {
		// With no tickets, using one fails and writes no use_log row.
		assertFalse(as.useContinueticket());
		assertEquals(0, count("use_log"));

		// "ticket_005" adds five tickets and writes one purchase log for "order-1" with num 1.
		assertTrue(as.buyContinueticket("ticket_005", "order-1"));
		assertEquals(5, (int) as.getUserData().getContinueticketnum());
		PurchaseLogDto log = as.getPurchaseLog("ticket_005");
		assertEquals("order-1", log.getOrderid());
		assertEquals(1, (int) log.getNum());

		// Using a ticket takes the count from 5 to 4 and logs the use.
		assertTrue(as.useContinueticket());
		assertEquals(4, (int) as.getUserData().getContinueticketnum());
		assertEquals(1, count("use_log"));
	}

	@Test
	public void powerupStartsOrExtendsATenMinuteBoost() {
		// With no power-up owned, using one fails.
		assertFalse(as.usePowerupitem());

		as.buyPowerupitem("powerup", "order-1");
		long before = System.currentTimeMillis();
		assertTrue(as.usePowerupitem());
		// before is taken just before the use, so the finish lies at most 600000 ms (ten minutes)
		// after it. The lower bound of 590000 allows ten seconds of run time.
		long left = as.getUserData().getPowerupfinishtime().getTime() - before;
		assertTrue(left > 590000 && left <= 600000);

		as.buyPowerupitem("powerup", "order-2");
		assertTrue(as.usePowerupitem());
		// A second use while the first boost runs extends from the old finish, not from now,
		// reaching about 1200000 ms after before. Each use spends the one item bought, leaving 0.
		left = as.getUserData().getPowerupfinishtime().getTime() - before;
		assertTrue(left > 1190000 && left <= 1200000);
		assertEquals(0, (int) as.getUserData().getPowerupitemnum());
	}

	@Test
	public void purchaseLogsAreFoundBySku() {
		as.buyImage("image_003", "order-1");
		// A sku never bought gives null. The list form returns only matches, so asking for
		// "image_006" and "image_003" gives one log.
		assertNull(as.getPurchaseLog("image_006"));
		List<PurchaseLogDto> logs = as.getPurchaseLog(Arrays.asList("image_006", "image_003"));
		assertEquals(1, logs.size());
		assertEquals("image_003", logs.get(0).getSku());
	}

	@Test
	public void rssRowsAreStoredFlaggedAndDeleted() {
		// null while no RSS rows exist.
		assertNull(as.getRssMaxDcdate());
		as.insertRssData(rss("old", new Date(1000000000000L)));
		as.insertRssData(rss("new", new Date(1700000000000L)));
		// The maximum is the later of the two stored times.
		assertEquals(1700000000000L, as.getRssMaxDcdate().getTime());

		List<RssDataDto> all = as.getRssDataAll();
		// Rows come back newest first.
		assertEquals("new", all.get(0).getTitle());
		RssDataDto read = all.get(0);
		read.setFlg(1);
		as.updateRssFlg(read);
		assertEquals(1, (int) as.getRssDataAll().get(0).getFlg());
		assertEquals(0, (int) as.getRssDataAll().get(1).getFlg());

		// The row passed carries no date, so the delete finds the stored row from its title or
		// link.
		as.deleteRssData(rss("new", null));
		assertEquals("old", as.getRssDataAll().get(0).getTitle());
		assertEquals(1, as.getRssDataAll().size());
	}

	/**
	 * Builds an unread row (flag 0) whose link is made from the title.
	 */
	private static RssDataDto rss(String title, Date date) {
		RssDataDto dto = new RssDataDto();
		dto.setTitle(title);
		dto.setLink("http://localhost/" + title);
		dto.setDcdate(date);
		dto.setFlg(0);
		return dto;
	}
}
