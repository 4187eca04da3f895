/*
 * Reads and writes the game_data table through a DataAdapter on DatabaseHelper's writable
 * database. Rows are turned into GameDataDto objects by GameDataDtoMapper. The lookup by character
 * returns the first row or null. update changes an existing row matched by id, while replace
 * writes the whole DTO as a complete row.
 */
package jp.co.landeto.majika.cardbattle.dao;

import android.content.Context;

import java.util.ArrayList;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.datamapper.GameDataDtoMapper;
import jp.co.landeto.majika.cardbattle.dto.GameDataDto;

import local.android.helper.data.DataAdapter;

public class GameDataDao {
    
    /**
     * メンバ変数
     */
    private DataAdapter<GameDataDto> da;
    
    /**
     * コンストラクタ
     * @param context
     */
    public GameDataDao(Context context) {
        this.da = new DataAdapter<GameDataDto>(DatabaseHelper.getInstance(context).getWritableDatabase());
    }

    /**
     * character_idからデータ取得
     * @param character_id
     * @return
     */
    public GameDataDto findOneByCharacter(int character_id) {
        // Only the first row for the character is returned, and null when that character has no
        // row.
        ArrayList<GameDataDto> list = this.da.query("SELECT * FROM game_data WHERE character_id=?;", new String[]{String.valueOf(character_id)}, new GameDataDtoMapper());
        if (list.size() < 1) {
            return null;
        }
        return list.get(0);
    }
    
    /**
     * 更新
     * @param dto
     */
    public void update(GameDataDto dto) {
        // Matches by id and rewrites every column except createtime. If the id does not exist, no
        // row is changed.
        this.da.execute(
            "UPDATE game_data SET character_id=?, currentstagenum=?, currentbattlenum=?, clearstagenum=?, res1=?, res2=?, updatetime=? WHERE id=?;",
            new Object[]{ dto.getCharacter_id(), dto.getCurrentstagenum(), dto.getCurrentbattlenum(), dto.getClearstagenum(), dto.getRes1(), dto.getRes2(), dto.getUpdatetime(), dto.getId() }
        );
    }
    
    /**
     * insert or update
     * @param dto
     */
    public void replace(GameDataDto dto) {
        // The values are positional, so their order must follow the table's column order: id,
        // character_id, currentstagenum, currentbattlenum, clearstagenum, res1, res2, createtime,
        // updatetime. With SQLite's REPLACE, a row that clashes on a key is removed before the new
        // one is inserted.
        this.da.execute(
            "REPLACE INTO game_data VALUES ( ?, ?, ?, ?, ?, ?, ?, ?, ? );",
            new Object[]{ dto.getId(), dto.getCharacter_id(), dto.getCurrentstagenum(), dto.getCurrentbattlenum(), dto.getClearstagenum(), dto.getRes1(), dto.getRes2(), dto.getCreatetime(), dto.getUpdatetime() }
        );
    }
    
}
