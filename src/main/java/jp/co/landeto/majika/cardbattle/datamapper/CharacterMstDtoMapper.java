/*
 * Turns the current row of a Cursor into a new CharacterMstDto without moving the cursor. Each
 * column is copied only if the cursor has it and the value is not NULL; otherwise that DTO field
 * keeps its default. Timestamp text is parsed as date-time or date depending on its length, and a
 * failed parse is printed and skipped so the rest of the row still maps.
 */
package jp.co.landeto.majika.cardbattle.datamapper;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.landeto.majika.cardbattle.dto.CharacterMstDto;

import local.android.helper.data.DataMapper;

public class CharacterMstDtoMapper implements DataMapper<CharacterMstDto>{

	/* (非 Javadoc)
	 * @see local.android.helper.data.DataMapper#mapRow(android.database.Cursor)
	 */
	@Override
	public CharacterMstDto mapRow(Cursor rs) {
		// Both formatters are built on every call, so no formatter state is shared between rows.
		SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
		SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
		CharacterMstDto characterMstDto = new CharacterMstDto();
		int index;
		index = rs.getColumnIndex("id");
		// getColumnIndex gives -1 when the query did not select the column, so a narrower
		// projection simply leaves the field unset.
		if (index > -1 && !rs.isNull(index)) {
			characterMstDto.setId(rs.getInt(index));
		}
		index = rs.getColumnIndex("charactercode");
		if (index > -1 && !rs.isNull(index)) {
			characterMstDto.setCharactercode(rs.getString(index));
		}
		index = rs.getColumnIndex("charactername");
		if (index > -1 && !rs.isNull(index)) {
			characterMstDto.setCharactername(rs.getString(index));
		}
		index = rs.getColumnIndex("createtime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				// A "yyyy-MM-dd HH:mm:ss" value has 19 characters and takes the date-time parser;
				// a "yyyy-MM-dd" value has exactly 10 and takes the date parser. The isNull check
				// above ensures getString is not null here.
				if(rs.getString(index).length()>10){
					characterMstDto.setCreatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					characterMstDto.setCreatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		index = rs.getColumnIndex("updatetime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				if(rs.getString(index).length()>10){
					characterMstDto.setUpdatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					characterMstDto.setUpdatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return characterMstDto;
	}

}
