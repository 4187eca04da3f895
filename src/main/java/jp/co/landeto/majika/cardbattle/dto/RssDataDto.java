/*
 * Stored form of one notice; GameTopActivity fills only id and flg when it marks a notice as read
 * through updateRssFlg.
 */
package jp.co.landeto.majika.cardbattle.dto;

import java.util.Date;

/** RssDataへマッピングするDto */
public class RssDataDto {

	/** ID */
	private Integer id;

	/** タイトル */
	private String title;

	/** リンク */
	private String link;

	/** 概要 */
	private String description;

	/** 配信日時 */
	private Date dcdate;

	/** 既読フラグ */
	private Integer flg;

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Link text of the stored notice.
	 */
	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Held as a Date here, while the list row type RssItemDto carries the date as text.
	 */
	public Date getDcdate() {
		return dcdate;
	}

	public void setDcdate(Date dcdate) {
		this.dcdate = dcdate;
	}

	/**
	 * 0 means unread and is shown in bold; GameTopActivity writes 1 when the notice is opened.
	 */
	public Integer getFlg() {
		return flg;
	}

	public void setFlg(Integer flg) {
		this.flg = flg;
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
