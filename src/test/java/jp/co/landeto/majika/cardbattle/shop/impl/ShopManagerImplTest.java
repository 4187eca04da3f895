/*
 * Checks ShopManagerImpl's SKU tables without Android: the list of SKUs for each SkuType, the type
 * and numbers read back from an SKU string, and which SKUs are consumable.
 */
package jp.co.landeto.majika.cardbattle.shop.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import jp.co.landeto.majika.cardbattle.entity.SkuType;
import jp.co.landeto.majika.cardbattle.shop.ShopManager;

import org.junit.Test;

public class ShopManagerImplTest {

	/**
	 * One manager from the static getter serves both tests; they only read from it.
	 */
	private final ShopManager manager = ShopManagerImpl.getShopManager();

	@Test
	public void skuListsFollowTheSettings() {
		assertEquals(Arrays.asList("powerup"), manager.getSkuList(SkuType.POWERUP));
		assertEquals(Arrays.asList("ticket_001", "ticket_005", "ticket_010"), manager.getSkuList(SkuType.TICKET));
		assertEquals(Arrays.asList("image_003", "image_006"), manager.getSkuList(SkuType.IMAGE));
		// ALL gives the 1 + 3 + 2 SKUs of the three types above.
		assertEquals(6, manager.getSkuList(SkuType.ALL).size());
	}

	@Test
	public void skusTellTheirTypeAndNumbers() {
		assertEquals(SkuType.TICKET, manager.getSkuType("ticket_010"));
		assertEquals(SkuType.IMAGE, manager.getSkuType("image_003"));
		// An SKU that is not in the settings gives null rather than an exception.
		assertNull(manager.getSkuType("coin_001"));
		assertEquals(10, manager.getTicketNum("ticket_010"));
		assertEquals(1, manager.getPowerupNum("powerup"));
		// getImageId and getImageSku go opposite ways: image_003 gives 3, and 6 gives image_006.
		assertEquals(3, manager.getImageId("image_003"));
		assertEquals("image_006", manager.getImageSku(6));
		// Image SKUs are not consumable, while powerup is.
		assertFalse(manager.isConsumable("image_003"));
		assertTrue(manager.isConsumable("powerup"));
	}
}
