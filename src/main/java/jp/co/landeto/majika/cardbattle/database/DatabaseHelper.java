/*
 * Creates and shares the helper for the SQLite database "appdata" at version 1. When the database
 * is first created, it fills it by reading the bundled asset script "data/appdata.sql" and running
 * each of its statements inside one transaction. getInstance keeps one helper in a static field,
 * so every caller after the first gets the helper built with the first Context passed in.
 */
package jp.co.landeto.majika.cardbattle.database;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * アプリ内蔵データベースヘルパー
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Shared helper handed out by getInstance; null until the first call.
	 */
	static DatabaseHelper dbh = null;

	private final Context context;

	/**
	 * コンストラクタ
	 */
	public DatabaseHelper(Context context) {
		// The null cursor factory selects the default; version 1 with an empty onUpgrade means no
		// schema changes are ever applied.
		super(context, "appdata", null, 1);
		this.context = context;
	}

	/**
	 * アプリインストール時に、DB作成する必要ある場合に呼ばれる
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		BufferedReader reader = null;
		// The transaction begins before the asset is read, so a read failure also leaves the
		// database with none of the script applied.
		db.beginTransaction();
		try {
			// アセットマネージャーを取得してオープン
			AssetManager as = context.getAssets();
			StringBuilder buf = new StringBuilder();
			try {
				// アセットフォルダにある data/appdata.sql をオープンする
				InputStream is = as.open("data/appdata.sql");
				reader = new BufferedReader(new InputStreamReader(is));
				String str;
				while ((str = reader.readLine()) != null) {
					// readLine drops line breaks, so lines join directly: "CREATE TABLE a" then
					// "(id INTEGER);" become "CREATE TABLE a(id INTEGER);".
					buf.append(str);
				}
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (IOException e) {
						// クローズ失敗は無視する
					}
				}
			}
			// セミコロンを区切り文字としてSQL文を分割し、配列へ格納する
			String[] sql = buf.toString().split(";");
			for (String s : sql) {
				// SQL文を発行
				db.execSQL(s);
			}
			// This is reached only if every statement ran; any exception skips it, so
			// endTransaction rolls everything back while the exception is just printed and
			// onCreate returns normally.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * このDBを更新する際に呼ばれる
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public static DatabaseHelper getInstance(Context context){
		// The instance is created lazily, and the context argument of later calls is ignored.
		if(dbh==null){
			dbh = new DatabaseHelper(context);
		}
		return dbh;
	}

}
