/*
 * Display row for RssListAdapter, holding a notice's text and its read state.
 */
package jp.co.landeto.majika.cardbattle.dto;

/** RSS一覧の1行を表すDto */
public class RssItemDto {

	/** ID */
	private Integer id;

	/** タイトル */
	private String title;

	/** リンク */
	private String link;

	/** 概要 */
	private String description;

	/** 配信日時 */
	private String date;

	/** 既読フラグ */
	private Integer flg;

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
	 * Parsed with Uri.parse and opened with an ACTION_VIEW intent when the row is tapped.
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
	 * Already text, and shown as it is on the second line of the row.
	 */
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Unboxed when compared with 0 in RssListAdapter, so it must be set before the row is drawn;
	 * GameTopActivity sets it to 1 on tap.
	 */
	public Integer getFlg() {
		return flg;
	}

	public void setFlg(Integer flg) {
		this.flg = flg;
	}

}
