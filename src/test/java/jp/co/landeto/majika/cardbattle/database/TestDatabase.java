package jp.co.landeto.majika.cardbattle.database;

/** Test helper: drops the shared helper so each test opens its own fresh database. */
public class TestDatabase {

	public static void reset() {
		if (DatabaseHelper.dbh != null) {
			DatabaseHelper.dbh.close();
			DatabaseHelper.dbh = null;
		}
	}
}
