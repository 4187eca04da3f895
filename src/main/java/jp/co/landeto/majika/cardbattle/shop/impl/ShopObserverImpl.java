/*
 * Applies each purchased shop item to the app's stored state through AppService, choosing the
 * action by the item's SKU type. The query and purchase-finished callbacks do nothing.
 */
package jp.co.landeto.majika.cardbattle.shop.impl;

import android.content.Context;

import jp.co.landeto.majika.cardbattle.entity.ShopItem;
import jp.co.landeto.majika.cardbattle.entity.SkuType;
import jp.co.landeto.majika.cardbattle.service.AppService;
import jp.co.landeto.majika.cardbattle.shop.ShopManager;
import jp.co.landeto.majika.cardbattle.shop.ShopObserver;

public class ShopObserverImpl implements ShopObserver{

	private Context context;

	public ShopObserverImpl(Context context){
		this.context = context;
	}
	
	@Override
	public void OnQueryFinished(ShopItem[] items) {
		
	}

	@Override
	public void UpdateInventory(ShopItem item) {
		/*
		 * 商品管理
		 */
		AppService as = AppService.getInstance(context.getApplicationContext());
		ShopManager manager = ShopManagerImpl.getShopManager();
		SkuType type = manager.getSkuType(item.getSku());
		// A SKU that matches no type leaves type null, so every branch depends on getSkuType
		// having matched.
		if(type.equals(SkuType.IMAGE)){
			// An image is recorded only when no purchase log exists for its SKU, so a repeated
			// notice for an owned image changes nothing.
			if(as.getPurchaseLog(item.getSku())==null){
				as.buyImage(item.getSku(),item.getOrderId());
			}
		}else if(type.equals(SkuType.POWERUP)){
			// The powerup is applied at once, but only when the purchase is accepted.
			boolean enable = as.buyPowerupitem(item.getSku(),item.getOrderId());
			if(enable){
				as.usePowerupitem();
			}
		}else if(type.equals(SkuType.TICKET)){
			// Tickets are recorded on every call, with no purchase-log check here.
			as.buyContinueticket(item.getSku(),item.getOrderId());
		}


	}

	@Override
	public void OnPurchaseFinished() {
		
	}

}
