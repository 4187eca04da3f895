/*
 * Reads and writes game settings, per-character progress and master data, scoping most queries to
 * a current character id. That id comes from the context when it implements CharacterSelect,
 * otherwise from the stored setting row. The same service can therefore answer differently
 * depending on the context that created it. resetGameData rebuilds one progress row per character
 * plus the setting row, and getStageMax turns a missing stage count into a runtime error.
 */
package jp.co.landeto.majika.cardbattle.service;

import android.content.Context;

import cn.kick9.k1000000016.c1101000002.R;

import java.util.ArrayList;
import java.util.Date;

import jp.co.landeto.majika.cardbattle.dao.CharacterMstDao;
import jp.co.landeto.majika.cardbattle.dao.GameDataDao;
import jp.co.landeto.majika.cardbattle.dao.GameSettingDao;
import jp.co.landeto.majika.cardbattle.dao.ImageMstDao;
import jp.co.landeto.majika.cardbattle.dao.StageMstDao;
import jp.co.landeto.majika.cardbattle.dto.CharacterMstDto;
import jp.co.landeto.majika.cardbattle.dto.GameDataDto;
import jp.co.landeto.majika.cardbattle.dto.GameSettingDto;
import jp.co.landeto.majika.cardbattle.dto.ImageMstDto;
import jp.co.landeto.majika.cardbattle.dto.StageMstDto;
import jp.co.landeto.majika.cardbattle.util.CharacterSelect;

/**
 * サービスクラス
 */
public class GameService extends ServiceBase {

    /**
     * Resolved on every call rather than cached, so a setting change is seen at once. With no
     * setting row the result is 0, and queries then look up character 0.
     */
    private int getCurrentCharacterId() {
        int character_id = 0;
        if (context instanceof CharacterSelect) {
            character_id = ((CharacterSelect) context).getCharacterId();
        } else {
            GameSettingDao dao = new GameSettingDao(context);
            GameSettingDto dto = dao.findOne();
            if (dto == null) {
                character_id = 0;
            } else {
                character_id = dto.getCharacter_id();
            }
        }
        return character_id;
    }

    public GameService(Context context) {
        super(context);
    }

    public static GameService getInstance(Context context) {
        return new GameService(context);
    }

    /**
     * ゲームセットティングを更新する
     * @param cid キャラクターID
     */
    public void setCharacterId(int cid) {

        // Goes straight to the DAO without stamping an update time, unlike updateGameSetting.
        GameSettingDao dao = new GameSettingDao(context);
        dao.setCharacterId(cid);
    }

    /**
     * ゲームセットティングを取得する
     * @return game_setting
     */
    public GameSettingDto getGameSetting() {

        GameSettingDao dao = new GameSettingDao(context);
        return dao.findOne();
    }

    /**
     * ゲームセットティングを更新する
     * @param dto game_setting
     */
    public void updateGameSetting(GameSettingDto dto) {

        Date now = new Date();

        GameSettingDao dao = new GameSettingDao(context);
        dto.setUpdatetime(now);
        dao.update(dto);
    }

    /**
     * ゲームデータを取得する
     * @return game_data
     */
    public GameDataDto getGameData() {

        GameDataDao dao = new GameDataDao(context);
        // Returns the progress row of whichever character getCurrentCharacterId resolves at call
        // time.
        return dao.findOneByCharacter(getCurrentCharacterId());
    }

    /**
     * ゲームデータをリセットする
     */
    public void resetGameData() {

        Date now = new Date();

        CharacterMstDao daoCharacter = new CharacterMstDao(context);
        GameDataDao dao = new GameDataDao(context);
        // Ids run 1, 2, 3 in the order findAll returns characters; for example, three characters
        // give rows 1 to 3 with zero counters and empty res1 and res2.
        int id = 1;
        ArrayList<CharacterMstDto> listCharacter = daoCharacter.findAll();
        for (CharacterMstDto c: listCharacter) {
            GameDataDto dto = new GameDataDto();
            dto.setId(id);
            dto.setCharacter_id(c.getId());
            dto.setCurrentstagenum(0);
            dto.setCurrentbattlenum(0);
            dto.setClearstagenum(0);
            dto.setRes1("");
            dto.setRes2("");
            dto.setCreatetime(now);
            dto.setUpdatetime(now);

            // replace is used for every row, whether or not a row with that id is already stored.
            dao.replace(dto);
            id++;
        }

        GameSettingDao daoSetting = new GameSettingDao(context);
        GameSettingDto dtoSetting = new GameSettingDto();
        // The setting row is always id 1 and points to character 1 after a reset.
        dtoSetting.setId(1);
        dtoSetting.setCharacter_id(1);
        dtoSetting.setCreatetime(now);
        dtoSetting.setUpdatetime(now);

        daoSetting.replace(dtoSetting);

    }

    /**
     * ゲームデータを更新する
     * @param dto game_data
     */
    public void updateGameData(GameDataDto dto) {

        Date now = new Date();

        GameDataDao dao = new GameDataDao(context);
        dto.setUpdatetime(now);
        dao.update(dto);
    }

    /**
     * ステージマスターを取得する
     * @param stagenum ステージ番号
     * @return stage_mst
     */
    public StageMstDto getStageMstByNum(int stagenum) {

        StageMstDao dao = new StageMstDao(context);
        return dao.findOneByCharacterAndNum(getCurrentCharacterId(), stagenum);
    }

    /**
     * ステージマスターを取得する
     * @return stage_mstのリスト
     */
    public ArrayList<StageMstDto> getStageMst() {

        StageMstDao dao = new StageMstDao(context);
        return dao.findAllByCharacter(getCurrentCharacterId());
    }

    /**
     * マスター最大ステージを取得する
     * @return 最大ステージ
     */
    public int getStageMax() {

        StageMstDao dao = new StageMstDao(context);
        int ret = dao.getStageMax(getCurrentCharacterId());
        // A value below 1 means no stage count for the character, and the error carries the
        // localized runtime_err_norecord text.
        if (ret < 1) {
            throw new RuntimeException(context.getString(R.string.runtime_err_norecord));
        }
        return ret;
    }

    /**
     * イメージマスターを取得する
     * @param mstid ID
     * @return image_mst
     */
    public ImageMstDto getImageMst(int mstid) {
        ImageMstDao dao = new ImageMstDao(context);
        // Looks up by image id alone, not by current character, unlike getImageMst().
        return dao.findOneByImage(mstid);
    }

    /**
     * イメージマスターを取得する
     * @param filename ファイル名
     * @return image_mst
     */
    public ImageMstDto getImageMstByFilename(String filename) {
        ImageMstDao dao = new ImageMstDao(context);
        return dao.findOneByFilename(filename);
    }

    /**
     * イメージマスターを取得する
     * @return image_mstのリスト
     */
    public ArrayList<ImageMstDto> getImageMst() {

        ImageMstDao dao = new ImageMstDao(context);
        // Returns only the images of the current character.
        return dao.findAllByCharacter(getCurrentCharacterId());
    }

    /**
     * キャラクタマスターを取得する
     * @return character_mstのリスト
     */
    public ArrayList<CharacterMstDto> getCharacterMst() {

        CharacterMstDao dao = new CharacterMstDao(context);
        return dao.findAll();
    }

    /**
     * キャラクタマスターを取得する
     * @return character_mst
     */
    public CharacterMstDto getCharacter() {

        CharacterMstDao dao = new CharacterMstDao(context);
        return dao.findOneByCharacter(getCurrentCharacterId());
    }

    /**
     * キャラクタマスターを取得する
     * @param cd キャラクターコード
     * @return character_mst
     */
    public CharacterMstDto getCharacterByCode(String cd) {

        CharacterMstDao dao = new CharacterMstDao(context);
        // Looks up by code, independent of the current character.
        return dao.findOneByCharactercode(cd);
    }
}
