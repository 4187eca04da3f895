/*
 * Reads the character_mst table through a DataAdapter that sits on DatabaseHelper's writable
 * database. Each row is turned into a CharacterMstDto by a new CharacterMstDtoMapper. The
 * single-row lookups return the first match, or null when nothing matches.
 */
package jp.co.landeto.majika.cardbattle.dao;

import android.content.Context;

import java.util.ArrayList;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.datamapper.CharacterMstDtoMapper;
import jp.co.landeto.majika.cardbattle.dto.CharacterMstDto;

import local.android.helper.data.DataAdapter;

public class CharacterMstDao {
    
    /**
     * メンバ変数
     */
    private DataAdapter<CharacterMstDto> da;
    
    /**
     * コンストラクタ
     * @param context
     */
    public CharacterMstDao(Context context) {
        // Each DAO instance wraps the database that it gets from the DatabaseHelper singleton for
        // this context.
        this.da = new DataAdapter<CharacterMstDto>(DatabaseHelper.getInstance(context).getWritableDatabase());
    }
    
    /**
     * character_mstテーブルの全データ取得
     * @return
     */
    public ArrayList<CharacterMstDto> findAll() {
        // No ORDER BY is given, so the list comes back in whatever order the database returns
        // rows.
        return this.da.query("SELECT * FROM character_mst;", null, new CharacterMstDtoMapper());
    }
    
    /**
     * character_idからデータ取得
     * @param character_id
     * @return
     */
    public CharacterMstDto findOneByCharacter(int character_id) {
        // The id is bound as a string parameter. If several rows matched, only the first would be
        // returned.
        ArrayList<CharacterMstDto> list = this.da.query("SELECT * FROM character_mst WHERE id=?;", new String[]{String.valueOf(character_id)}, new CharacterMstDtoMapper());
        if (list.size() < 1) {
            return null;
        }
        return list.get(0);
    }
    
    /**
     * charactercodeからデータ取得
     * @param charactercode
     * @return
     */
    public CharacterMstDto findOneByCharactercode(String charactercode) {
        // String.valueOf turns a null code into the text "null", so a null argument looks for a
        // row whose code is literally "null".
        ArrayList<CharacterMstDto> list = this.da.query("SELECT * FROM character_mst WHERE charactercode=?;", new String[]{String.valueOf(charactercode)}, new CharacterMstDtoMapper());
        if (list.size() < 1) {
            return null;
        }
        return list.get(0);
    }
    
}
