/*
 * Stores purchase records in purchase_log and looks them up by SKU, through a DataAdapter on
 * DatabaseHelper's writable database. Rows are read back as PurchaseLogDto objects by
 * PurchaseLogDtoMapper.
 */
package jp.co.landeto.majika.cardbattle.dao;

import android.content.Context;

import java.util.ArrayList;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.datamapper.PurchaseLogDtoMapper;
import jp.co.landeto.majika.cardbattle.dto.PurchaseLogDto;

import local.android.helper.data.DataAdapter;

public class PurchaseLogDao {
    
    /**
     * メンバ変数
     */
    private DataAdapter<PurchaseLogDto> da;
    
    /**
     * コンストラクタ
     * @param context
     */
    public PurchaseLogDao(Context context) {
        this.da = new DataAdapter<PurchaseLogDto>(DatabaseHelper.getInstance(context).getWritableDatabase());
    }
    
    /**
     * skuでデータ取得
     * @param sku
     * @return
     */
    public PurchaseLogDto findOneBySku(String sku) {
        // If several purchases share the same SKU, only the first row returned is used. Null is
        // returned when there is none.
        ArrayList<PurchaseLogDto> list = this.da.query("SELECT * FROM purchase_log WHERE sku=?;", new String[]{sku}, new PurchaseLogDtoMapper());
        if (list.size() < 1) {
            return null;
        }
        return list.get(0);
    }
    
    /**
     * insert
     * @param dto
     */
    public void insert(PurchaseLogDto dto) {
        // The first column is given as a literal null instead of a value from the DTO, so the
        // DTO's id is never written. The other five values must follow the column order: sku, num,
        // orderid, createtime, updatetime.
        this.da.execute(
            "INSERT INTO purchase_log VALUES ( null, ?, ?, ?, ?, ? );",
            new Object[]{ dto.getSku(), dto.getNum(), dto.getOrderid(), dto.getCreatetime(), dto.getUpdatetime() }
        );
    }
    
}
