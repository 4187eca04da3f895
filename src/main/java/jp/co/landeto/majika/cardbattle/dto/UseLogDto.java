/*
 * Plain holder for one item use record: which kind of item, how many and when.
 */
package jp.co.landeto.majika.cardbattle.dto;

import java.util.Date;

/** UseLogへマッピングするDto */
public class UseLogDto {

	/** ID */
	private Integer id;

	/** アイテムタイプ */
	private Integer itemtype;

	/** 数量 */
	private Integer num;

	/** 登録日時 */
	private Date createtime;

	/** 更新日時 */
	private Date updatetime;

	/**
	 * アイテムタイプ
	 */
	public enum ItemType {
		TICKET      (1), /** 復活チケット */
		POWERUP     (2), /** パワーアップ */
		;

		private int id;
		
		ItemType(int id) {
			this.id = id;
		}
		
		/**
		 * Returns the numeric id as text, so POWERUP prints as "2" rather than its name; name()
		 * still gives the constant's name.
		 */
		@Override
		public String toString() {
			return String.valueOf(id);
		}
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	/**
	 * Stored as a plain Integer, not as ItemType; the enum's id can be read only through toString.
	 */
	public Integer getItemtype() {
		return itemtype;
	}

	public void setItemtype(Integer itemtype) {
		this.itemtype = itemtype;
	}

	public Integer getNum() {
		return num;
	}

	public void setNum(Integer num) {
		this.num = num;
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
