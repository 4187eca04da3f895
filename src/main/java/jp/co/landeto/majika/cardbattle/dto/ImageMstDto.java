/*
 * Plain holder for one image master row, which AlbumActivity turns into a list row.
 */
package jp.co.landeto.majika.cardbattle.dto;

import java.util.Date;

/** ImageMstへマッピングするDto */
public class ImageMstDto {

	/** ID */
	private Integer id;

	/** キャラクタID */
	private Integer character_id;

	/** 画像タイプ */
	private Integer imagetype;

	/** 画像名 */
	private String imagename;

	/** ファイル名 */
	private String filename;

	/** 予備 1 */
	private String res1;

	/** 登録日時 */
	private Date createtime;

	/** 更新日時 */
	private Date updatetime;

	/**
	 * Compared against AppSetting.SKU_IMAGE_IDS to find stills on sale and used to look up their
	 * SKU; it unboxes there, so it must be set.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getCharacter_id() {
		return character_id;
	}

	public void setCharacter_id(Integer character_id) {
		this.character_id = character_id;
	}

	public Integer getImagetype() {
		return imagetype;
	}

	public void setImagetype(Integer imagetype) {
		this.imagetype = imagetype;
	}

	/**
	 * Shown as the row title whether or not the image is locked.
	 */
	public String getImagename() {
		return imagename;
	}

	public void setImagename(String imagename) {
		this.imagename = imagename;
	}

	/**
	 * Turned into a drawable id by GameFunction.getResourceId, which is used only when the image
	 * is unlocked.
	 */
	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
	}

	public String getRes1() {
		return res1;
	}

	public void setRes1(String res1) {
		this.res1 = res1;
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
