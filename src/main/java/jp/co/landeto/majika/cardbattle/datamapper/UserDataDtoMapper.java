/*
 * Builds a UserDataDto from the cursor's current row. Each known column is looked up by name and
 * copied only when it exists and is not NULL, so missing or NULL columns leave that DTO field at
 * its default. The three time columns are stored as text and parsed into Date, using either a
 * date-time pattern or a date-only pattern depending on the string's length. A parse failure is
 * printed and leaves only that field unset; mapping then carries on with the next column.
 */
package jp.co.landeto.majika.cardbattle.datamapper;

import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.Locale;

import jp.co.landeto.majika.cardbattle.dto.UserDataDto;

import local.android.helper.data.DataMapper;

/** UserDataDtoへマッピングするデータマッパークラス */
public class UserDataDtoMapper implements DataMapper<UserDataDto> {

    @Override
    public UserDataDto mapRow(Cursor cursor) {

    	// New formatters are made on every call, so no SimpleDateFormat, which keeps mutable parse
    	// state, is shared between calls.
    	final SimpleDateFormat sdf_datetime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.JAPAN);
    	final SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.JAPAN);

    	final UserDataDto obj = new UserDataDto();
        int i;

        i = cursor.getColumnIndex("id");
        // getColumnIndex returns -1 when the query did not select the column, so rows from
        // narrower queries still map without error.
        if (i > -1 && !cursor.isNull(i)) {
    		obj.setId(cursor.getInt(i));
        }
        i = cursor.getColumnIndex("username");
        if (i > -1 && !cursor.isNull(i)) {
    		obj.setUsername(cursor.getString(i));
        }
        i = cursor.getColumnIndex("powerupitemnum");
        if (i > -1 && !cursor.isNull(i)) {
    		obj.setPowerupitemnum(cursor.getInt(i));
        }
        i = cursor.getColumnIndex("continueticketnum");
        if (i > -1 && !cursor.isNull(i)) {
    		obj.setContinueticketnum(cursor.getInt(i));
        }
        i = cursor.getColumnIndex("powerupfinishtime");
        if (i > -1 && !cursor.isNull(i)) {
    		try {
    			// The pattern is chosen by length: "yyyy-MM-dd" is exactly 10 characters and goes
    			// to the date-only parser, while anything longer, such as the 19-character
    			// "yyyy-MM-dd HH:mm:ss" form, goes to the date-time parser.
    			if (cursor.getString(i).length() > 10) {
    				obj.setPowerupfinishtime(sdf_datetime.parse(cursor.getString(i)));
    			} else {
    				obj.setPowerupfinishtime(sdf_date.parse(cursor.getString(i)));
    			}
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
        }
        i = cursor.getColumnIndex("createtime");
        if (i > -1 && !cursor.isNull(i)) {
    		try {
    			if (cursor.getString(i).length() > 10) {
    				obj.setCreatetime(sdf_datetime.parse(cursor.getString(i)));
    			} else {
    				obj.setCreatetime(sdf_date.parse(cursor.getString(i)));
    			}
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
        }
        i = cursor.getColumnIndex("updatetime");
        if (i > -1 && !cursor.isNull(i)) {
    		try {
    			if (cursor.getString(i).length() > 10) {
    				obj.setUpdatetime(sdf_datetime.parse(cursor.getString(i)));
    			} else {
    				obj.setUpdatetime(sdf_date.parse(cursor.getString(i)));
    			}
    		} catch (Exception ex) {
    			ex.printStackTrace();
    		}
        }

        // The object may be only partly filled if columns were absent, NULL or unparsable.
        return obj;
    }

}
