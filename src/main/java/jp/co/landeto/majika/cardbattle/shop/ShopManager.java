/*
 * Interface to the shop's SKU catalogue: lists SKUs by type, classifies a SKU, and converts
 * between SKU strings and their counts or image ids.
 */
package jp.co.landeto.majika.cardbattle.shop;

import java.util.List;

import jp.co.landeto.majika.cardbattle.entity.SkuType;

public interface ShopManager {
	public List<String> getSkuList(SkuType type);
	public SkuType getSkuType(String itemSku);
	public int getPowerupNum(String itemSku);
	public int getTicketNum(String itemSku);
	public int getImageId(String itemSku);
	public String getImageSku(int imageId);
	public boolean isConsumable(String itemSku);
}
