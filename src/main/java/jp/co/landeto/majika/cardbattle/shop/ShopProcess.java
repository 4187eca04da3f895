/*
 * Interface for a purchase flow: check purchases, start one for a SKU type or explicit SKU list,
 * select an item, then end the shop.
 */
package jp.co.landeto.majika.cardbattle.shop;

import java.util.List;

import jp.co.landeto.majika.cardbattle.entity.ShopItem;
import jp.co.landeto.majika.cardbattle.entity.SkuType;

public interface ShopProcess {

	public void checkPurchase(ShopObserver observer);
	public void startPurchase(SkuType type,ShopObserver observer);
	/**
	 * Each call reports its progress to the observer it is given.
	 */
	public void startPurchase(List<String> itemSkuList,ShopObserver observer);
	public void selectShopItem(ShopItem item);
	public void terminateShop();
	
}
