/*
 * Builds a GameDataDto from the Cursor's current row. It copies the id, the character id and three
 * progress counters as ints, two res columns as strings, and two timestamps parsed by text length.
 * A column that is absent from the cursor or NULL is skipped, leaving the DTO default, and a bad
 * timestamp is printed without stopping the mapping.
 */
package jp.co.landeto.majika.cardbattle.datamapper;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.landeto.majika.cardbattle.dto.GameDataDto;

import local.android.helper.data.DataMapper;

public class GameDataDtoMapper implements DataMapper<GameDataDto>{

	@Override
	public GameDataDto mapRow(Cursor rs) {
		SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
		SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
		GameDataDto gameDataDto = new GameDataDto();
		int index;
		// Each block first finds the column and then checks isNull, so a missing or NULL column
		// never reaches a setter.
		index = rs.getColumnIndex("id");
		if (index > -1 && !rs.isNull(index)) {
			gameDataDto.setId(rs.getInt(index));
		}
		index = rs.getColumnIndex("character_id");
		if (index > -1 && !rs.isNull(index)) {
			gameDataDto.setCharacter_id(rs.getInt(index));
		}
		// Current stage, current battle and cleared stage numbers are all read with getInt and set
		// independently; any of them may be left unset.
		index = rs.getColumnIndex("currentstagenum");
		if (index > -1 && !rs.isNull(index)) {
			gameDataDto.setCurrentstagenum(rs.getInt(index));
		}
		index = rs.getColumnIndex("currentbattlenum");
		if (index > -1 && !rs.isNull(index)) {
			gameDataDto.setCurrentbattlenum(rs.getInt(index));
		}
		index = rs.getColumnIndex("clearstagenum");
		if (index > -1 && !rs.isNull(index)) {
			gameDataDto.setClearstagenum(rs.getInt(index));
		}
		// res1 and res2 are copied as plain text with no parsing.
		index = rs.getColumnIndex("res1");
		if (index > -1 && !rs.isNull(index)) {
			gameDataDto.setRes1(rs.getString(index));
		}
		index = rs.getColumnIndex("res2");
		if (index > -1 && !rs.isNull(index)) {
			gameDataDto.setRes2(rs.getString(index));
		}
		index = rs.getColumnIndex("createtime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				// A value longer than 10 characters, such as 19-character "yyyy-MM-dd HH:mm:ss",
				// uses the date-time format; otherwise the date-only format is used.
				if(rs.getString(index).length()>10){
					gameDataDto.setCreatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					gameDataDto.setCreatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		index = rs.getColumnIndex("updatetime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				if(rs.getString(index).length()>10){
					gameDataDto.setUpdatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					gameDataDto.setUpdatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return gameDataDto;
	}

}
