/*
 * Adds rows to the use_log table, which records an item type and a count for each use. It writes
 * through a DataAdapter on DatabaseHelper's writable database.
 */
package jp.co.landeto.majika.cardbattle.dao;

import android.content.Context;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.dto.UseLogDto;

import local.android.helper.data.DataAdapter;

public class UseLogDao {
    
    /**
     * メンバ変数
     */
    private DataAdapter<UseLogDto> da;
    
    /**
     * コンストラクタ
     * @param context
     */
    public UseLogDao(Context context) {
        this.da = new DataAdapter<UseLogDto>(DatabaseHelper.getInstance(context).getWritableDatabase());
    }
    
    /**
     * insert
     * @param dto
     */
    public void insert(UseLogDto dto) {
        // The id column is passed as null, and the DTO's own id is not used. The four values
        // follow the order itemtype, num, createtime, updatetime.
        this.da.execute(
            "INSERT INTO use_log VALUES ( null, ?, ?, ?, ? );",
            new Object[]{ dto.getItemtype(), dto.getNum(), dto.getCreatetime(), dto.getUpdatetime() }
        );
    }
    
}
