/*
 * Queries the image_mst table through a DataAdapter on DatabaseHelper's writable database, turning
 * rows into ImageMstDto objects with ImageMstDtoMapper. It can return all images for a character,
 * or one image found by id or by filename. The single-row lookups give the first match, or null
 * when nothing matches.
 */
package jp.co.landeto.majika.cardbattle.dao;

import android.content.Context;

import java.util.ArrayList;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.datamapper.ImageMstDtoMapper;
import jp.co.landeto.majika.cardbattle.dto.ImageMstDto;

import local.android.helper.data.DataAdapter;

public class ImageMstDao {
    
    /**
     * メンバ変数
     */
    private DataAdapter<ImageMstDto> da;
    
    /**
     * コンストラクタ
     * @param context
     */
    public ImageMstDao(Context context) {
        this.da = new DataAdapter<ImageMstDto>(DatabaseHelper.getInstance(context).getWritableDatabase());
    }
    
    /**
     * character_idでデータ取得
     * @param character_id
     * @return
     */
    public ArrayList<ImageMstDto> findAllByCharacter(int character_id) {
        // Returns an empty list, not null, when the character has no images.
        return this.da.query("SELECT * FROM image_mst WHERE character_id=?;", new String[]{String.valueOf(character_id)}, new ImageMstDtoMapper());
    }

    /**
     * imageIdからデータ取得
     * @param imageId
     * @return
     */
    public ImageMstDto findOneByImage(int imageId) {
        // The id is bound as text. Only the first matching row is returned.
        ArrayList<ImageMstDto> list = this.da.query("SELECT * FROM image_mst WHERE id=?;", new String[]{String.valueOf(imageId)}, new ImageMstDtoMapper());
        if (list.size() < 1) {
            return null;
        }
        return list.get(0);
    }
    
    /**
     * filenameでデータ取得
     * @param filename
     * @return
     */
    public ImageMstDto findOneByFilename(String filename) {
        // The filename is bound exactly as given, so the match is on the full string.
        ArrayList<ImageMstDto> list = this.da.query("SELECT * FROM image_mst WHERE filename=?;", new String[]{filename}, new ImageMstDtoMapper());
        if (list.size() < 1) {
            return null;
        }
        return list.get(0);
    }
    
}
