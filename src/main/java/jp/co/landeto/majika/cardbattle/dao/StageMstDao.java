package jp.co.landeto.majika.cardbattle.dao;

import android.content.Context;

import java.util.ArrayList;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;
import jp.co.landeto.majika.cardbattle.datamapper.StageMstDtoMapper;
import jp.co.landeto.majika.cardbattle.dto.StageMstDto;

import local.android.helper.data.DataAdapter;

/**
 * Read-only lookups on stage_mst by character and stage number.
 */
public class StageMstDao {
    
    /**
     * メンバ変数
     */
    private DataAdapter<StageMstDto> da;
    
    /**
     * コンストラクタ
     * @param context
     */
    public StageMstDao(Context context) {
        this.da = new DataAdapter<StageMstDto>(DatabaseHelper.getInstance(context).getWritableDatabase());
    }

    /**
     * character_idのステージ一覧取得
     * @param character_id
     * @return
     */
    public ArrayList<StageMstDto> findAllByCharacter(int character_id) {
        // Returns an empty list, not null, for a character without stages.
        return this.da.query("SELECT * FROM stage_mst WHERE character_id=?;", new String[]{String.valueOf(character_id)}, new StageMstDtoMapper());
    }
    
    /**
     * character_idとstagenumのステージを取得
     * @param character_id
     * @param stagenum
     * @return
     */
    public StageMstDto findOneByCharacterAndNum(int character_id, int stagenum) {
        // Null when the character has no stage with that number.
        ArrayList<StageMstDto> list = this.da.query("SELECT * FROM stage_mst WHERE character_id=? AND stagenum=?;", new String[]{String.valueOf(character_id), String.valueOf(stagenum)}, new StageMstDtoMapper());
        if (list.size() < 1) {
            return null;
        }
        return list.get(0);
    }
    
    /**
     * ステージ最大値を取得
     * @param character_id
     * @return
     */
    public int getStageMax(int character_id) {
        // Stays 0 when the character has no stages.
        int stmax = 0;
        // Returns the highest stage number, not a count: stages 1, 2 and 5 give 5. The alias lets
        // the mapper read the aggregate as stagenum. With no stages, MAX still yields one row
        // holding NULL, which leaves stagenum unset.
        ArrayList<StageMstDto> list = this.da.query("SELECT MAX(stagenum) stagenum FROM stage_mst WHERE character_id=?;", new String[]{String.valueOf(character_id)}, new StageMstDtoMapper());
        if (list.size() >= 1 && list.get(0).getStagenum() != null) {
            StageMstDto stage = list.get(0);
            stmax = stage.getStagenum();
        }
        return stmax;
    }
    
}
