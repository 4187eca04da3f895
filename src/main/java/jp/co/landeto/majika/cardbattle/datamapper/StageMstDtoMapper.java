/*
 * Converts the Cursor's current row into a new StageMstDto. It copies the id, the character id,
 * the integer stage type, number, clear count and two difficulty values, the name and message
 * strings, res1, and two timestamps. Unlike the other mappers shown, the timestamps are read from
 * the columns "create_time" and "update_time". Any column the cursor lacks, or whose value is
 * NULL, is skipped, leaving the DTO default. Timestamps pick their pattern by text length, and a
 * parse failure is printed without stopping the mapping.
 */
package jp.co.landeto.majika.cardbattle.datamapper;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.landeto.majika.cardbattle.dto.StageMstDto;

import local.android.helper.data.DataMapper;

public class StageMstDtoMapper implements DataMapper<StageMstDto>{

	@Override
	public StageMstDto mapRow(Cursor rs) {
		// Formatters are created on each call and shared only between the two timestamp columns of
		// this row.
		SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
		SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
		StageMstDto stageMstDto = new StageMstDto();
		int index;
		// An index of -1 means the query did not select the column; isNull keeps NULL values away
		// from the setter.
		index = rs.getColumnIndex("id");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setId(rs.getInt(index));
		}
		index = rs.getColumnIndex("character_id");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setCharacter_id(rs.getInt(index));
		}
		// stagetype, stagenum, clearnum, difficulty and difficulty2 are each read with getInt and
		// set independently.
		index = rs.getColumnIndex("stagetype");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setStagetype(rs.getInt(index));
		}
		index = rs.getColumnIndex("stagenum");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setStagenum(rs.getInt(index));
		}
		index = rs.getColumnIndex("stagename");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setStagename(rs.getString(index));
		}
		index = rs.getColumnIndex("clearnum");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setClearnum(rs.getInt(index));
		}
		index = rs.getColumnIndex("difficulty");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setDifficulty(rs.getInt(index));
		}
		index = rs.getColumnIndex("difficulty2");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setDifficulty2(rs.getInt(index));
		}
		// The message columns are copied as text exactly as stored.
		index = rs.getColumnIndex("clearmsg1");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setClearmsg1(rs.getString(index));
		}
		index = rs.getColumnIndex("clearmsg2");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setClearmsg2(rs.getString(index));
		}
		index = rs.getColumnIndex("stageclearmsg");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setStageclearmsg(rs.getString(index));
		}
		index = rs.getColumnIndex("gameovermsg");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setGameovermsg(rs.getString(index));
		}
		index = rs.getColumnIndex("res1");
		if (index > -1 && !rs.isNull(index)) {
			stageMstDto.setRes1(rs.getString(index));
		}
		// Only a column named "create_time" is read here; a cursor exposing "createtime" instead
		// gets -1 and leaves the field unset.
		index = rs.getColumnIndex("create_time");
		if (index > -1 && !rs.isNull(index)) {
			try {
				// A 19-character "yyyy-MM-dd HH:mm:ss" value uses the date-time format; a
				// 10-character "yyyy-MM-dd" value uses the date format.
				if(rs.getString(index).length()>10){
					stageMstDto.setCreate_time(sdf_datetime.parse(rs.getString(index)));
				}else{
					stageMstDto.setCreate_time(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Like create_time, this matches only the underscored column name "update_time".
		index = rs.getColumnIndex("update_time");
		if (index > -1 && !rs.isNull(index)) {
			try {
				if(rs.getString(index).length()>10){
					stageMstDto.setUpdate_time(sdf_datetime.parse(rs.getString(index)));
				}else{
					stageMstDto.setUpdate_time(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return stageMstDto;
	}

}
