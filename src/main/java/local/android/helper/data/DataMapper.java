/*
 * Converts the cursor's current row into one object of type M.
 */
package local.android.helper.data;

import android.database.Cursor;

public interface DataMapper<M> {

	public M mapRow(Cursor cursor);
	
}
