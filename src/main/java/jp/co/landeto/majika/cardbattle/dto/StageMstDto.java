/*
 * Holds one stage master row: its owning character, stage type and number, name, clear-condition
 * count, two difficulty values, several screen messages, a reserved text field and creation and
 * update timestamps. Every member is a plain getter or setter with no checks, and the numeric
 * fields are boxed, so null can stand for a value that was never set. The nested StageType enum
 * gives the numeric codes a stage type can take and renders each one as that code through
 * toString.
 */
package jp.co.landeto.majika.cardbattle.dto;

import java.util.Date;

/** StageMstへマッピングするDto */
public class StageMstDto {

	/** ID */
	private Integer id;

	/** キャラクタID */
	private Integer character_id;

	/** ステージタイプ */
	private Integer stagetype;

	/** ステージ番号 */
	private Integer stagenum;

	/** ステージ名 */
	private String stagename;

	/** クリア条件数 */
	private Integer clearnum;

	/** 難易度1 */
	private Integer difficulty;

	/** 難易度2 */
	private Integer difficulty2;

	/** 終了条件1のメッセージ */
	private String clearmsg1;

	/** 終了条件2のメッセージ */
	private String clearmsg2;

	/** ステージクリア画面のメッセージ */
	private String stageclearmsg;

	/** ゲームオーバー(エンディング)画面のメッセージ */
	private String gameovermsg;

	/** 予備 1 */
	private String res1;

	/** 登録日時 */
	private Date create_time;

	/** 更新日時 */
	private Date update_time;

	/**
	 * ステージタイプ
	 */
	public enum StageType {
		/**
		 * NORMAL carries code 1 and LAST carries code 2; these codes are what toString yields.
		 */
		NORMAL      (1), /** 通常 */
		LAST      	(2), /** ラスト */
		/**
		 * The lone semicolon ends the constant list so that the field and constructor below can
		 * follow.
		 */
		;

		/**
		 * Numeric code for the type, set once by the constructor.
		 */
		private int id;
		
		StageType(int id) {
			this.id = id;
		}
		
		/**
		 * Returns the code as decimal text instead of the constant name, so LAST.toString() gives
		 * "2" while name() still gives "LAST"; string concatenation and String.valueOf therefore
		 * produce the code.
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

	public Integer getCharacter_id() {
		return character_id;
	}

	public void setCharacter_id(Integer character_id) {
		this.character_id = character_id;
	}

	/**
	 * The type is kept as a raw Integer, not as StageType; matching it against StageType means
	 * comparing it with the enum's code.
	 */
	public Integer getStagetype() {
		return stagetype;
	}

	public void setStagetype(Integer stagetype) {
		this.stagetype = stagetype;
	}

	public Integer getStagenum() {
		return stagenum;
	}

	public void setStagenum(Integer stagenum) {
		this.stagenum = stagenum;
	}

	public String getStagename() {
		return stagename;
	}

	public void setStagename(String stagename) {
		this.stagename = stagename;
	}

	public Integer getClearnum() {
		return clearnum;
	}

	public void setClearnum(Integer clearnum) {
		this.clearnum = clearnum;
	}

	public Integer getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(Integer difficulty) {
		this.difficulty = difficulty;
	}

	public Integer getDifficulty2() {
		return difficulty2;
	}

	public void setDifficulty2(Integer difficulty2) {
		this.difficulty2 = difficulty2;
	}

	public String getClearmsg1() {
		return clearmsg1;
	}

	public void setClearmsg1(String clearmsg1) {
		this.clearmsg1 = clearmsg1;
	}

	public String getClearmsg2() {
		return clearmsg2;
	}

	public void setClearmsg2(String clearmsg2) {
		this.clearmsg2 = clearmsg2;
	}

	public String getStageclearmsg() {
		return stageclearmsg;
	}

	public void setStageclearmsg(String stageclearmsg) {
		this.stageclearmsg = stageclearmsg;
	}

	public String getGameovermsg() {
		return gameovermsg;
	}

	public void setGameovermsg(String gameovermsg) {
		this.gameovermsg = gameovermsg;
	}

	public String getRes1() {
		return res1;
	}

	public void setRes1(String res1) {
		this.res1 = res1;
	}

	/**
	 * Null when the row carried no creation time.
	 */
	public Date getCreate_time() {
		return create_time;
	}

	public void setCreate_time(Date create_time) {
		this.create_time = create_time;
	}

	/**
	 * Null when the row carried no update time.
	 */
	public Date getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(Date update_time) {
		this.update_time = update_time;
	}

}
