/*
 * Reads and writes the game_setting table, which holds the currently selected character, through a
 * DataAdapter on DatabaseHelper's writable database. findOne returns the first row or null. The
 * writes can set just the character, update a row by id, or replace a whole row.
 */
package jp.co.landeto.majika.cardbattle.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.datamapper.GameSettingDtoMapper;
import jp.co.landeto.majika.cardbattle.dto.GameSettingDto;

import local.android.helper.data.DataAdapter;

public class GameSettingDao {
    
    /**
     * メンバ変数
     */
    private DataAdapter<GameSettingDto> da;
    
    /**
     * コンストラクタ
     * @param context
     */
    public GameSettingDao(Context context) {
        this.da = new DataAdapter<GameSettingDto>(DatabaseHelper.getInstance(context).getWritableDatabase());
    }

    /**
     * レコード取得
     * @return
     */
    public GameSettingDto findOne() {
        // No WHERE clause is used, so when the table holds several rows, only the first one
        // returned is used.
        ArrayList<GameSettingDto> list = this.da.query("SELECT * FROM game_setting;", null, new GameSettingDtoMapper());
        if (list.size() < 1) {
            return null;
        }
        return list.get(0);
    }
    
    /**
     * 選択しているキャラクターを更新
     * @param characterId
     */
    public void setCharacterId(int characterId) {
        // This statement has no WHERE clause, so it sets character_id on every row of the table.
        // It stamps updatetime with the current time instead of a value taken from a DTO.
        this.da.execute(
            "UPDATE game_setting SET character_id=?, updatetime=?;",
            new Object[]{ characterId, new Date() }
        );
    }
    
    /**
     * 更新
     * @param dto
     */
    public void update(GameSettingDto dto) {
        // Matches by id and leaves createtime untouched.
        this.da.execute(
            "UPDATE game_setting SET character_id=?, res1=?, res2=?, updatetime=? WHERE id=?;",
            new Object[]{ dto.getCharacter_id(),  dto.getRes1(), dto.getRes2(), dto.getUpdatetime(), dto.getId() }
        );
    }
    
    /**
     * insert or update
     * @param dto
     */
    public void replace(GameSettingDto dto) {
        // The six values must follow the column order: id, character_id, res1, res2, createtime,
        // updatetime.
        this.da.execute(
            "REPLACE INTO game_setting VALUES ( ?, ?, ?, ?, ?, ? );",
            new Object[]{ dto.getId(), dto.getCharacter_id(), dto.getRes1(), dto.getRes2(), dto.getCreatetime(), dto.getUpdatetime() }
        );
    }
    
}
