/*
 * Maps the current Cursor row to a new RssDataDto with id, title, link and description text, an
 * integer flg, and three dates: dcdate, createtime and updatetime. Every column is guarded so that
 * an absent or NULL value leaves the DTO field at its default. All three date columns use the same
 * rule, parsing with seconds when longer than ten characters and as a plain date otherwise. A
 * parse error is printed and that field alone is skipped.
 */
package jp.co.landeto.majika.cardbattle.datamapper;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.landeto.majika.cardbattle.dto.RssDataDto;

import local.android.helper.data.DataMapper;

public class RssDataDtoMapper implements DataMapper<RssDataDto>{

	@Override
	public RssDataDto mapRow(Cursor rs) {
		// One pair of formatters is created per row and used for all three date columns.
		SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
		SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
		RssDataDto rssDataDto = new RssDataDto();
		int index;
		// The -1 and isNull checks let partial projections and NULL values pass through without a
		// setter call.
		index = rs.getColumnIndex("id");
		if (index > -1 && !rs.isNull(index)) {
			rssDataDto.setId(rs.getInt(index));
		}
		index = rs.getColumnIndex("title");
		if (index > -1 && !rs.isNull(index)) {
			rssDataDto.setTitle(rs.getString(index));
		}
		// link and description are copied as raw strings without validation.
		index = rs.getColumnIndex("link");
		if (index > -1 && !rs.isNull(index)) {
			rssDataDto.setLink(rs.getString(index));
		}
		index = rs.getColumnIndex("description");
		if (index > -1 && !rs.isNull(index)) {
			rssDataDto.setDescription(rs.getString(index));
		}
		index = rs.getColumnIndex("dcdate");
		if (index > -1 && !rs.isNull(index)) {
			try {
				// dcdate is parsed like the timestamps: a 19-character "yyyy-MM-dd HH:mm:ss" value
				// uses the date-time format, and a 10-character value uses the date format.
				if(rs.getString(index).length()>10){
					rssDataDto.setDcdate(sdf_datetime.parse(rs.getString(index)));
				}else{
					rssDataDto.setDcdate(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// flg is read with getInt and set only when not NULL.
		index = rs.getColumnIndex("flg");
		if (index > -1 && !rs.isNull(index)) {
			rssDataDto.setFlg(rs.getInt(index));
		}
		index = rs.getColumnIndex("createtime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				// The same length rule applies to createtime and updatetime.
				if(rs.getString(index).length()>10){
					rssDataDto.setCreatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					rssDataDto.setCreatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		index = rs.getColumnIndex("updatetime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				if(rs.getString(index).length()>10){
					rssDataDto.setUpdatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					rssDataDto.setUpdatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rssDataDto;
	}

}
