/*
 * Reads the current Cursor row into a new PurchaseLogDto: id, sku text, integer num, orderid text
 * and two timestamps. Each value is set only when its column exists in the cursor and is not NULL.
 * Timestamps are parsed as date-time when longer than ten characters and as a date otherwise, and
 * failures are printed and skipped.
 */
package jp.co.landeto.majika.cardbattle.datamapper;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.landeto.majika.cardbattle.dto.PurchaseLogDto;

import local.android.helper.data.DataMapper;

public class PurchaseLogDtoMapper implements DataMapper<PurchaseLogDto>{

	@Override
	public PurchaseLogDto mapRow(Cursor rs) {
		// Built per call, so no formatter instance is reused across rows.
		SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
		SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);
		PurchaseLogDto purchaseLogDto = new PurchaseLogDto();
		int index;
		// A column missing from the projection gives index -1 and is skipped like a NULL.
		index = rs.getColumnIndex("id");
		if (index > -1 && !rs.isNull(index)) {
			purchaseLogDto.setId(rs.getInt(index));
		}
		index = rs.getColumnIndex("sku");
		if (index > -1 && !rs.isNull(index)) {
			purchaseLogDto.setSku(rs.getString(index));
		}
		// num is read as an int; sku and orderid are kept as text.
		index = rs.getColumnIndex("num");
		if (index > -1 && !rs.isNull(index)) {
			purchaseLogDto.setNum(rs.getInt(index));
		}
		index = rs.getColumnIndex("orderid");
		if (index > -1 && !rs.isNull(index)) {
			purchaseLogDto.setOrderid(rs.getString(index));
		}
		index = rs.getColumnIndex("createtime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				// A 19-character "yyyy-MM-dd HH:mm:ss" value goes to the date-time parser; a
				// 10-character "yyyy-MM-dd" value goes to the date parser.
				if(rs.getString(index).length()>10){
					purchaseLogDto.setCreatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					purchaseLogDto.setCreatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		index = rs.getColumnIndex("updatetime");
		if (index > -1 && !rs.isNull(index)) {
			try {
				if(rs.getString(index).length()>10){
					purchaseLogDto.setUpdatetime(sdf_datetime.parse(rs.getString(index)));
				}else{
					purchaseLogDto.setUpdatetime(sdf_date.parse(rs.getString(index)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return purchaseLogDto;
	}

}
