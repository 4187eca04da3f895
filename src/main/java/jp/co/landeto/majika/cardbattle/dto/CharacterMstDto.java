/*
 * Plain holder for one character master row; GameCharacterListActivity uses its id for selection
 * and its name for the row title.
 */
package jp.co.landeto.majika.cardbattle.dto;

import java.util.Date;

/** CharacterMstへマッピングするDto */
public class CharacterMstDto {

	/** ID */
	private Integer id;

	/** キャラクタコード */
	private String charactercode;

	/** キャラクタ名 */
	private String charactername;

	/** 登録日時 */
	private Date createtime;

	/** 更新日時 */
	private Date updatetime;

	/**
	 * Boxed, so it is null until set; the tap handler passes it to setCharacterId as it is.
	 */
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCharactercode() {
		return charactercode;
	}

	public void setCharactercode(String charactercode) {
		this.charactercode = charactercode;
	}

	/**
	 * Shown as the first line of a character row.
	 */
	public String getCharactername() {
		return charactername;
	}

	public void setCharactername(String charactername) {
		this.charactername = charactername;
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
