/*
 * Maps one Cursor row to a new GameSettingDto, covering the id, the character id, two res strings
 * and two timestamps. Each column is read only when the cursor has it and its value is not NULL.
 * Timestamps longer than ten characters are parsed with seconds, shorter ones as dates, and parse
 * errors are printed with the field left empty.
 */
package jp.co.landeto.majika.cardbattle.datamapper;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.landeto.majika.cardbattle.dto.GameSettingDto;

import local.android.helper.data.DataMapper;

public class GameSettingDtoMapper implements DataMapper<GameSettingDto>{

	@Override
	public GameSettingDto mapRow(Cursor rs) {
		// Fresh formatters on each call mean concurrent calls on one mapper share no parser.
		SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
		SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
		GameSettingDto gameSettingDto = new GameSettingDto();
		int index;
		// Absent (-1) or NULL columns are skipped, so the DTO keeps its default id.
		index = rs.getColumnIndex("id");
		if (index > -1 && !rs.isNull(index)) {
			gameSettingDto.setId(rs.getInt(index));
		}
		index = rs.getColumnIndex("character_id");
		if (index > -1 && !rs.isNull(index)) {
			gameSettingDto.setCharacter_id(rs.getInt(index));
		}
		// The res columns are read as strings unchanged.
		index = rs.getColumnIndex("res1");
		if (index > -1 && !rs.isNull(index)) {
			gameSettingDto.setRes1(rs.getString(index));
		}
		index = rs.getColumnIndex("res2");
		if (index > -1 && !rs.isNull(index)) {
			gameSettingDto.setRes2(rs.getString(index));
		}
		index = rs.getColumnIndex("createtime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				// Length picks the pattern: 19 characters for "yyyy-MM-dd HH:mm:ss", 10 for
				// "yyyy-MM-dd".
				if(rs.getString(index).length()>10){
					gameSettingDto.setCreatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					gameSettingDto.setCreatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		index = rs.getColumnIndex("updatetime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				if(rs.getString(index).length()>10){
					gameSettingDto.setUpdatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					gameSettingDto.setUpdatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gameSettingDto;
	}

}
