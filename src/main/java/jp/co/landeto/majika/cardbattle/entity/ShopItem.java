/*
 * One store product returned by a shop query; AlbumActivity passes the array of these to the buy
 * dialog.
 */
package jp.co.landeto.majika.cardbattle.entity;

import java.io.Serializable;

/**
 * ショップの商品
 */
public class ShopItem implements Serializable {

	/**
	 * Fixed at 1, so serialized instances stay readable as long as the fields do not change.
	 */
	private static final long serialVersionUID = 1L;

	/** 商品コード */
	private String sku;

	/** タイトル */
	private String title;

	/** 価格 */
	private String price;

	/** 課金トランザクションID */
	private String orderId;

	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Held as text, so no arithmetic is done on the price here.
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
