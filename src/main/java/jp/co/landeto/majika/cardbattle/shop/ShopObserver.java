/*
 * Callbacks for shop query results, purchase completion and per-item inventory updates.
 */
package jp.co.landeto.majika.cardbattle.shop;

import jp.co.landeto.majika.cardbattle.entity.ShopItem;

public interface ShopObserver {

	public void OnQueryFinished(ShopItem[] items);
	public void OnPurchaseFinished();
	public void UpdateInventory(ShopItem item);

}
