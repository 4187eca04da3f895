/*
 * Implements ShopProcess for activities. startPurchase stores an observer, then builds the
 * purchasable items from the products XML resource, keeping those whose SKU was requested, and
 * hands them to the observer at once. selectShopItem then charges the chosen item through
 * Charge.directChargeForGameCoin, with the wait dialog up until a callback arrives. On success the
 * observer gets UpdateInventory followed by OnPurchaseFinished; on error only the dialog is
 * closed. checkPurchase and terminateShop do nothing.
 */
package jp.co.landeto.majika.cardbattle;

import android.content.res.XmlResourceParser;
import android.util.Log;

import cn.kick9.k1000000016.c1101000002.R;

import com.ixnovio.platform.api.charge.Charge;
import com.ixnovio.platform.api.charge.ChargeItem;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

import jp.co.landeto.majika.cardbattle.entity.ShopItem;
import jp.co.landeto.majika.cardbattle.entity.SkuType;
import jp.co.landeto.majika.cardbattle.shop.ShopObserver;
import jp.co.landeto.majika.cardbattle.shop.ShopProcess;
import jp.co.landeto.majika.cardbattle.shop.impl.ShopManagerImpl;

public class ShopBaseActivity extends BaseActivity implements ShopProcess{

	private static final String TAG = "shop";
	
	/**
	 * 決済ヘルパクラスのインスタンス
	 */
	private IabHelperImplements mIabHelperImplements = new IabHelperImplements();


	/**
	 * ショップ処理のインターフェース
	 */
	public void checkPurchase(ShopObserver listener) {
		
	}

	/**
	 * ショップ処理のインターフェース
	 */
	public void startPurchase(SkuType skutype, ShopObserver listener) {
		// Each call replaces the listener, so only the latest one receives both the query result
		// and any later purchase result.
		mIabHelperImplements.setPurchaseListener(listener);
		// The SKU list for the requested type comes from ShopManagerImpl.
		mIabHelperImplements.queryInventoryAsync(ShopManagerImpl
				.getShopManager().getSkuList(skutype));
	}

	/**
	 * ショップ処理のインターフェース
	 */
	public void startPurchase(List<String> sList, ShopObserver listener) {
		mIabHelperImplements.setPurchaseListener(listener);
		mIabHelperImplements.queryInventoryAsync(sList);
	}

	/**
	 * ショップ処理のインターフェース
	 */
	public void selectShopItem(ShopItem item) {
		
		if (mIabHelperImplements != null) {
			mIabHelperImplements.OnShopItemSelected(item);
		}
	}

	/**
	 * ショップ処理のインターフェース
	 */
	public void terminateShop() {
		
	}


	
	/**
	 * 決済ヘルパー
	 */
	class IabHelperImplements {

		
		/**
		 * 非同期フラグ
		 */
		private boolean asyncFlag = false;

		/**
		 * 決済アクテビティインタフェース
		 */
		private ShopObserver paymentObserver = null;


		/**
		 * 決済結果の通知先を設定
		 */
		public void setPurchaseListener(ShopObserver listener) {

			paymentObserver = listener;

		}

		



		/**
		 * 非同期処理の開始
		 */
		private void beginAsync() {

			// While a charge is pending, this flag makes queryInventoryAsync return without
			// telling its observer.
			asyncFlag = true;

			showWait(null);

		}



		/**
		 * 非同期処理の終了
		 */
		private void endAsync() {

			hideWait();



			asyncFlag = false;

		}

		
		/**
		 * ShopItem生成
		 */
		private ShopItem[] setupShopItems(final List<String> skus) {

			// sku, title and price are not reset between products, so a product missing one of
			// these tags keeps the value read for the previous product.
			List<ShopItem> itemList = new ArrayList<ShopItem>();

			try {

				String tagname = null;

				String sku = "";

				String title = "";

				String price = "";



				// xml取得

				XmlResourceParser xpp = getResources().getXml(R.xml.products);



				// イベント取得

				for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp
						.next()) {

					// タグ名取得

					tagname = xpp.getName();



					// イベントタイプで処理を分岐

					switch (eventType) {



					case XmlPullParser.START_TAG: // タグの開始

						// タグが<sku>なら、skuを取得

						if ("sku".equals(tagname)) {

							// nextText returns the element's text and moves to its end tag.
							sku = xpp.nextText();

						}

						// タグが<title>なら、titleを取得

						else if ("title".equals(tagname)) {

							title = xpp.nextText();

						}

						// タグが<price>なら、priceを取得

						else if ("price".equals(tagname)) {

							price = xpp.nextText();

						}

						break;



					case XmlPullParser.END_TAG: // タグの終了

						// An item is added when a product element closes. The loop breaks on the
						// first match, so each product is added at most once, and results follow
						// the file order. For example, requesting [a, b] against products listed b
						// then a gives [b, a].
						if ("product".equals(tagname)) {

							// 指定されたskuに含まれていればアイテムをリストに加える
							for(String w_sku : skus){
								if (w_sku.equals(sku)) {
									ShopItem item = new ShopItem();
									item.setSku(sku);
									item.setTitle(title);
									item.setPrice(price);						
									
				                    itemList.add(item);
									
									break;
								}
							}

						}

						break;

					case XmlPullParser.START_DOCUMENT:
					case XmlPullParser.END_DOCUMENT:
					case XmlPullParser.TEXT:
					case XmlPullParser.CDSECT:
					case XmlPullParser.ENTITY_REF:
					case XmlPullParser.IGNORABLE_WHITESPACE:
					case XmlPullParser.PROCESSING_INSTRUCTION:
					case XmlPullParser.COMMENT:
					case XmlPullParser.DOCDECL:
					break;

					}

				}

			} catch (Exception e) {
				// エラーになったら、終了
			}

			// If nothing matched, or the parse failed before any match, an empty array is
			// returned. A parse exception still returns the items gathered before it.
			return itemList.toArray(new ShopItem[0]);

		}

		/**
		 * 在庫の問い合わせ
		 */
		protected void queryInventoryAsync(final List<String> skus) {

			if (asyncFlag) {

				return;

			}
			
			
			ShopItem[] items = setupShopItems(skus);
			// The observer is called synchronously on the calling thread, before
			// queryInventoryAsync returns.
			paymentObserver.OnQueryFinished(items);
		}

		/**
		 * 実際の決裁処理の開始
		 */
		public void OnShopItemSelected(ShopItem item) {

			final String sku = item.getSku();
			// Every charge gets a fresh random order id. The product id is built with
			// fmt_product_id from the app id string and the SKU.
			String orderId = UUID.randomUUID().toString();
			String productId = getString(R.string.fmt_product_id, 
										 "YOUR_KICK9_APP_ID", 
										 sku);
			ChargeItem ci = new ChargeItem();
			ci.setProductId(productId);
			ci.setOrderId(orderId);
			
			// beginAsync runs before the charge starts, so the wait dialog is up and queries are
			// blocked until one of the callbacks calls endAsync.
			beginAsync();
			Charge.directChargeForGameCoin(ci, new Charge.DirectChargeListener() {
				@Override
				public void onComplete(String orderId) {
					Log.d(TAG, String.format("onComplete(%s)", orderId));			
					
					// The reported item carries only the SKU and the order id from the callback;
					// its price is empty.
					ShopItem item = new ShopItem();
					item.setSku(sku);
					item.setPrice("");
					item.setOrderId(orderId);
					
					paymentObserver.UpdateInventory(item);
					paymentObserver.OnPurchaseFinished();
					// endAsync runs after the observer callbacks, so the wait dialog stays up
					// while they run.
					endAsync();			
				}
				
				@Override
				public void onError(com.ixnovio.platform.api.Error error) {
					Log.d(TAG, String.format("onError(%d,%s)", error.getCode(), error.getMessage()));
					// On error the observer is not notified; the user is only released from the
					// wait dialog.
					endAsync();
				}
			});
		}

	}
}
