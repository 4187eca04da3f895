/*
 * Builds a new UseLogDto from the current Cursor row, copying the id, the integer itemtype and
 * num, and two timestamps. Each column is set only when the cursor has it and the value is not
 * NULL. Timestamps longer than ten characters are parsed with time, shorter ones as dates, and
 * parse errors are printed while mapping continues.
 */
package jp.co.landeto.majika.cardbattle.datamapper;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.landeto.majika.cardbattle.dto.UseLogDto;

import local.android.helper.data.DataMapper;

public class UseLogDtoMapper implements DataMapper<UseLogDto>{

	@Override
	public UseLogDto mapRow(Cursor rs) {
		// A new pair of formatters is made for each mapped row.
		SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
		SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
		UseLogDto useLogDto = new UseLogDto();
		int index;
		// An absent column (-1) or a NULL value leaves the DTO default in place.
		index = rs.getColumnIndex("id");
		if (index > -1 && !rs.isNull(index)) {
			useLogDto.setId(rs.getInt(index));
		}
		// itemtype and num are both read as ints.
		index = rs.getColumnIndex("itemtype");
		if (index > -1 && !rs.isNull(index)) {
			useLogDto.setItemtype(rs.getInt(index));
		}
		index = rs.getColumnIndex("num");
		if (index > -1 && !rs.isNull(index)) {
			useLogDto.setNum(rs.getInt(index));
		}
		index = rs.getColumnIndex("createtime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				// For example, a 19-character "yyyy-MM-dd HH:mm:ss" value takes the date-time
				// parser, and a 10-character "yyyy-MM-dd" value takes the date parser.
				if(rs.getString(index).length()>10){
					useLogDto.setCreatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					useLogDto.setCreatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		index = rs.getColumnIndex("updatetime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				if(rs.getString(index).length()>10){
					useLogDto.setUpdatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					useLogDto.setUpdatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return useLogDto;
	}

}
