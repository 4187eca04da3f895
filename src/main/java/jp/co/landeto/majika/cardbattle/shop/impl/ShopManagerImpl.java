/*
 * Builds the one ShopManager instance, an anonymous class that derives every SKU from a SkuType
 * string plus a zero-padded number taken from AppSetting. Listing, parsing and image-id lookups
 * all rely on that "<type>_<number>" shape.
 */
package jp.co.landeto.majika.cardbattle.shop.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.landeto.majika.cardbattle.AppSetting;
import jp.co.landeto.majika.cardbattle.entity.SkuType;
import jp.co.landeto.majika.cardbattle.shop.ShopManager;

public class ShopManagerImpl {

	private static ShopManager manager = null;
	
	public static ShopManager getShopManager(){
		
		// Created on the first call and returned unchanged on every later call.
		if(manager == null){

			manager = new ShopManager() {

				private void addPowerupSku(List<String> skuList){
					skuList.add(SkuType.POWERUP.toString());
				}

				private void addTicketSku(List<String> skuList){
					for(int num : AppSetting.SKU_TICKET_NUMBERS){
						// A number of 5 becomes the type's string followed by "_005"; numbers over
						// 999 print with more digits.
						skuList.add(String.format("%s_%03d", SkuType.TICKET.toString(),num));
					}
				}

				private void addImageSku(List<String> skuList){
					for(int id : AppSetting.SKU_IMAGE_IDS){
						skuList.add(String.format("%s_%03d", SkuType.IMAGE.toString(),id));
					}
				}

				@Override
				public List<String> getSkuList(SkuType type) {
					List<String> skuList = new ArrayList<String>();
					// ALL gathers all three groups in the order powerup, tickets, images.
					if(type.equals(SkuType.ALL)||type.equals(SkuType.POWERUP)){
						addPowerupSku(skuList);
					}
					if(type.equals(SkuType.ALL)||type.equals(SkuType.TICKET)){
						addTicketSku(skuList);
					}
					if(type.equals(SkuType.ALL)||type.equals(SkuType.IMAGE)){
						addImageSku(skuList);
					}
					return skuList;
				}

				@Override
				public SkuType getSkuType(String itemSku) {
					for(SkuType type : SkuType.values()){
						// Returns the first non-ALL type whose string is a prefix of the SKU, so
						// the order of SkuType.values() decides ties; no match gives null.
						if(type!=SkuType.ALL && itemSku.startsWith(type.toString())){
							return type;
						}
					}
					return null;
				}

				@Override
				public boolean isConsumable(String itemSku) {
					SkuType type = getSkuType(itemSku);
					// Only IMAGE SKUs count as non-consumable; every other matched type is
					// consumable.
					if(type.equals(SkuType.IMAGE)){
						return false;
					}
					return true;
				}

				@Override
				public int getImageId(String itemSku) {
					String[] param = itemSku.split("_");
					// For "<type>_010" the second part "010" becomes "10" and then 10; an all-zero
					// number becomes empty and parseInt throws.
					return Integer.parseInt(param[1].replaceAll("^0+", ""));
				}

				@Override
				public int getTicketNum(String itemSku) {
					String[] param = itemSku.split("_");
					return Integer.parseInt(param[1].replaceAll("^0+", ""));
				}

				@Override
				public int getPowerupNum(String itemSku) {
					// Every SKU is worth exactly one powerup.
					return 1;
				}

				@Override
				public String getImageSku(int imageId) {
					// Locale.US keeps the digits ASCII so the result matches the SKUs built in
					// addImageSku, e.g. id 7 gives "_007".
					return String.format(Locale.US,"%s_%03d",SkuType.IMAGE.toString(),imageId);
				}
				
			};
			
		}

		return manager;
	}
	
}
