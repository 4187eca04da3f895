/*
 * Converts the Cursor's current row into a new ImageMstDto, copying the id, the character id, the
 * integer imagetype, the name strings, res1 and two timestamps. A column is copied only when
 * present in the cursor and not NULL. Timestamps choose their parse pattern by length, and a parse
 * failure is printed while the remaining columns still map.
 */
package jp.co.landeto.majika.cardbattle.datamapper;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.landeto.majika.cardbattle.dto.ImageMstDto;

import local.android.helper.data.DataMapper;

public class ImageMstDtoMapper implements DataMapper<ImageMstDto>{

	@Override
	public ImageMstDto mapRow(Cursor rs) {
		// Formatters are local to the call, one pair per mapped row.
		SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
		SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
		ImageMstDto imageMstDto = new ImageMstDto();
		int index;
		// The -1 check handles queries that do not select this column; isNull keeps a NULL from
		// being passed to the setter.
		index = rs.getColumnIndex("id");
		if (index > -1 && !rs.isNull(index)) {
			imageMstDto.setId(rs.getInt(index));
		}
		index = rs.getColumnIndex("character_id");
		if (index > -1 && !rs.isNull(index)) {
			imageMstDto.setCharacter_id(rs.getInt(index));
		}
		// imagetype is read as an int, while imagename and filename below are read as text.
		index = rs.getColumnIndex("imagetype");
		if (index > -1 && !rs.isNull(index)) {
			imageMstDto.setImagetype(rs.getInt(index));
		}
		index = rs.getColumnIndex("imagename");
		if (index > -1 && !rs.isNull(index)) {
			imageMstDto.setImagename(rs.getString(index));
		}
		index = rs.getColumnIndex("filename");
		if (index > -1 && !rs.isNull(index)) {
			imageMstDto.setFilename(rs.getString(index));
		}
		index = rs.getColumnIndex("res1");
		if (index > -1 && !rs.isNull(index)) {
			imageMstDto.setRes1(rs.getString(index));
		}
		index = rs.getColumnIndex("createtime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				// More than 10 characters selects "yyyy-MM-dd HH:mm:ss"; a 10-character
				// "yyyy-MM-dd" value selects the date parser, giving midnight of that day.
				if(rs.getString(index).length()>10){
					imageMstDto.setCreatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					imageMstDto.setCreatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		index = rs.getColumnIndex("updatetime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				if(rs.getString(index).length()>10){
					imageMstDto.setUpdatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					imageMstDto.setUpdatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return imageMstDto;
	}

}
