/*
 * Plain holder for one purchase record, holding the SKU, the quantity and the store's order id.
 */
package jp.co.landeto.majika.cardbattle.dto;

import java.util.Date;

/** PurchaseLogへマッピングするDto */
public class PurchaseLogDto {

	/** ID */
	private Integer id;

	/** 商品コード */
	private String sku;

	/** 数量 */
	private Integer num;

	/** 課金トランザクションID */
	private String orderid;

	/** 登録日時 */
	private Date createtime;

	/** 更新日時 */
	private Date updatetime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * AlbumActivity looks logs up by SKU and unlocks a still when the lookup returns any entry.
	 */
	public String getSku() {
		return sku;
	}

	public void setSku(String sku) {
		this.sku = sku;
	}

	/**
	 * Quantity bought; the album's lock check does not read it.
	 */
	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}

	public Date getUpdatetime() {
		return updatetime;
	}

	public void setUpdatetime(Date updatetime) {
		this.updatetime = updatetime;
	}

}
