/*
 * Reads, inserts and updates the user_data table, whose rows hold a username, item counts and a
 * power-up finish time. It works through a DataAdapter on DatabaseHelper's writable database, with
 * UserDataDtoMapper turning rows into UserDataDto objects.
 */
package jp.co.landeto.majika.cardbattle.dao;

import android.content.Context;

import java.util.ArrayList;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.datamapper.UserDataDtoMapper;
import jp.co.landeto.majika.cardbattle.dto.UserDataDto;

import local.android.helper.data.DataAdapter;

public class UserDataDao {
    
    /**
     * メンバ変数
     */
    private DataAdapter<UserDataDto> da;
    
    /**
     * コンストラクタ
     * @param context
     */
    public UserDataDao(Context context) {
        this.da = new DataAdapter<UserDataDto>(DatabaseHelper.getInstance(context).getWritableDatabase());
    }
    
    /**
     * ユーザーデータの取得
     * @return
     */
    public UserDataDto findOne() {
        // Reads without a WHERE clause and returns the first row, or null when no user row exists
        // yet.
        ArrayList<UserDataDto> list = this.da.query("SELECT * FROM user_data;", null, new UserDataDtoMapper());
        if (list.size() < 1) {
            return null;
        }
        return list.get(0);
    }
    
    /**
     * ユーザーデータ追加
     * @param dto
     */
    public void insert(UserDataDto dto) {
        // The id column is given as null and the DTO's id is not written. The other six values
        // must follow the column order shown.
        this.da.execute(
            "INSERT INTO user_data VALUES (null, ?, ?, ?, ?, ?, ?);",
            new Object[]{
                dto.getUsername(),
                dto.getPowerupitemnum(),
                dto.getContinueticketnum(),
                dto.getPowerupfinishtime(),
                dto.getCreatetime(),
                dto.getUpdatetime()
            }
        );
    }
    
    /**
     * ユーザーデータ更新
     * @param dto
     */
    public void update(UserDataDto dto) {
        // Matches by id and rewrites every field except createtime. If no row has that id, nothing
        // is changed.
        this.da.execute(
            "UPDATE user_data SET username=?, powerupitemnum=?, continueticketnum=?, powerupfinishtime=?, updatetime=? WHERE id=?;",
            new Object[]{
                dto.getUsername(),
                dto.getPowerupitemnum(),
                dto.getContinueticketnum(),
                dto.getPowerupfinishtime(),
                dto.getUpdatetime(),
                dto.getId()
            }
        );
    }
    
}
