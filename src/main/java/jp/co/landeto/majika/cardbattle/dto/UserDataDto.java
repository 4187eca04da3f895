/*
 * Plain holder for the user record; MainActivity creates it on first launch with only a username
 * and leaves the other fields unset.
 */
package jp.co.landeto.majika.cardbattle.dto;

import java.util.Date;

/** UserDataへマッピングするDto */
public class UserDataDto {

	/** ID */
	private Integer id;

	/** ユーザー名 */
	private String username;

	/** パワーアップアイテム数 */
	private Integer powerupitemnum;

	/** コンティニューチケット数 */
	private Integer continueticketnum;

	/** パワーアップ終了日時 */
	private Date powerupfinishtime;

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
	 * Set to "player" when MainActivity creates the first record.
	 */
	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Count of power-up items, kept apart from the finish time of an active power-up.
	 */
	public Integer getPowerupitemnum() {
		return powerupitemnum;
	}

	public void setPowerupitemnum(Integer powerupitemnum) {
		this.powerupitemnum = powerupitemnum;
	}

	public Integer getContinueticketnum() {
		return continueticketnum;
	}

	public void setContinueticketnum(Integer continueticketnum) {
		this.continueticketnum = continueticketnum;
	}

	/**
	 * GamePlayActivity passes this, together with the current time, to GameFunction.getPoweruptime
	 * for the battle page.
	 */
	public Date getPowerupfinishtime() {
		return powerupfinishtime;
	}

	public void setPowerupfinishtime(Date powerupfinishtime) {
		this.powerupfinishtime = powerupfinishtime;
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
