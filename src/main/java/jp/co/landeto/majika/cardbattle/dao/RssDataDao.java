/*
 * Manages stored feed entries in the rss_data table through a DataAdapter on DatabaseHelper's
 * writable database, turning rows into RssDataDto objects with RssDataDtoMapper. It lists entries
 * with the newest first, finds the latest dcdate, updates an entry's flag, deletes by title and
 * inserts new entries.
 */
package jp.co.landeto.majika.cardbattle.dao;

import android.content.Context;

import java.util.ArrayList;
import java.util.Date;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.datamapper.RssDataDtoMapper;
import jp.co.landeto.majika.cardbattle.dto.RssDataDto;

import local.android.helper.data.DataAdapter;

public class RssDataDao {
    
    /**
     * メンバ変数
     */
    private DataAdapter<RssDataDto> da;
    
    /**
     * コンストラクタ
     * @param context
     */
    public RssDataDao(Context context) {
        this.da = new DataAdapter<RssDataDto>(DatabaseHelper.getInstance(context).getWritableDatabase());
    }

    /**
     * rss_dataテーブルの全データ取得
     * @return
     */
    public ArrayList<RssDataDto> findAll() {
        // Sorted by dcdate with the newest entry first.
        return this.da.query("SELECT * FROM rss_data order by dcdate DESC;", null, new RssDataDtoMapper());
    }
    
    /**
     * dcdateの最大日付を取得
     * @return
     */
    public Date getMaxDcdate() {
        Date date = null;
        // The aggregate is given the alias dcdate so the same mapper can read it. The size check
        // covers only an empty result list, and the date returned is whatever the mapper read from
        // that single row.
        ArrayList<RssDataDto> list = this.da.query("SELECT max(dcdate) as dcdate FROM rss_data;", null, new RssDataDtoMapper());
        if (list.size() >= 1) {
            RssDataDto dto = list.get(0);
            date = dto.getDcdate();
        }
        return date;
    }
    
    /**
     * フラグを更新
     * @param dto
     */
    public void updateFlg(RssDataDto dto) {
        // Writes only flg and updatetime, matching by id.
        this.da.execute(
            "UPDATE rss_data SET flg=?, updatetime=? WHERE id=?;",
            new Object[]{ dto.getFlg(), dto.getUpdatetime(), dto.getId() }
        );
    }
    
    /**
     * データを削除
     * @param dto
     */
    public void delete(RssDataDto dto) {
        // Matches by title, not by id, so every row with that title is removed.
        this.da.execute(
            "DELETE FROM rss_data WHERE title=?;",
            new Object[]{ dto.getTitle() }
        );
    }

    /**
     * dataをinsert
     * @param dto
     */
    public void insert(RssDataDto dto) {
        // The id column is given as null. The seven values that follow must keep the column order:
        // title, link, description, dcdate, flg, createtime, updatetime.
        this.da.execute( 
            "INSERT INTO rss_data VALUES ( null, ?, ?, ?, ?, ?, ?, ? );",
            new Object[]{
                dto.getTitle(),
                dto.getLink(),
                dto.getDescription(),
                dto.getDcdate(),
                dto.getFlg(),
                dto.getCreatetime(),
                dto.getUpdatetime()
            }
        );
    }
}
