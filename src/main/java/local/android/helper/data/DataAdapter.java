/*
 * Thin SQLite helper: query maps each row through a DataMapper, and execute runs a statement after
 * turning Date arguments into text.
 */
package local.android.helper.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class DataAdapter<T> {
	
	private SQLiteDatabase db;
	
	public DataAdapter(SQLiteDatabase db){
		this.db = db;
	}
	
	public ArrayList<T> query(String sql,String[] args,DataMapper<T> mapper){
		Cursor cursor = db.rawQuery(sql, args);
		ArrayList<T> rows = new ArrayList<T>();
		// On an empty result isAfterLast is already true, so the loop is skipped and an empty list
		// comes back.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// The mapper reads only the current row; the loop moves the cursor.
			rows.add(mapper.mapRow(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return rows;
	}

	public void execute(String sql,Object[] args){
		// A Date becomes text such as "2000-01-02 03:04:05"; every other argument, including null,
		// is passed through unchanged.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.JAPAN);
		Object[] w_args = new Object[args.length];
		int i=0;
		for(Object arg:args){
			if(arg!=null&&arg instanceof Date){
				w_args[i] = sdf.format(args[i]);
			}else{
				w_args[i] = args[i];
			}
			i++;
		}
		this.db.execSQL(sql,w_args);
	}
	
}
