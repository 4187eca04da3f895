/*
 * Mutable record of one game's progress; screens read it from GameService, change fields, then
 * save it with updateGameData.
 */
package jp.co.landeto.majika.cardbattle.dto;

import java.util.Date;

/** GameDataへマッピングするDto */
public class GameDataDto {

	/** ID */
	private Integer id;

	/** キャラクタID */
	private Integer character_id;

	/** 現在のステージ番号 */
	private Integer currentstagenum;

	/** 現在のバトル番号 */
	private Integer currentbattlenum;

	/** クリアしたステージ番号 */
	private Integer clearstagenum;

	/** 予備 1 */
	private String res1;

	/** 予備 2 */
	private String res2;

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

	public Integer getCharacter_id() {
		return character_id;
	}

	public void setCharacter_id(Integer character_id) {
		this.character_id = character_id;
	}

	/**
	 * Stage numbers start at 1: GameStartActivity replaces anything below 1 with 1, and
	 * GameClearActivity adds 1 after each clear until the last stage.
	 */
	public Integer getCurrentstagenum() {
		return currentstagenum;
	}

	public void setCurrentstagenum(Integer currentstagenum) {
		this.currentstagenum = currentstagenum;
	}

	public Integer getCurrentbattlenum() {
		return currentbattlenum;
	}

	public void setCurrentbattlenum(Integer currentbattlenum) {
		this.currentbattlenum = currentbattlenum;
	}

	/**
	 * GameClearActivity keeps the larger of this value and the cleared stage, so a replay never
	 * lowers it; the character list shows it on each row.
	 */
	public Integer getClearstagenum() {
		return clearstagenum;
	}

	public void setClearstagenum(Integer clearstagenum) {
		this.clearstagenum = clearstagenum;
	}

	public String getRes1() {
		return res1;
	}

	public void setRes1(String res1) {
		this.res1 = res1;
	}

	public String getRes2() {
		return res2;
	}

	public void setRes2(String res2) {
		this.res2 = res2;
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
