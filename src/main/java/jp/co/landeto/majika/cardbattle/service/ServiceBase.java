/*
 * Holds the context for subclass services and wraps SQLite transaction calls on the helper's
 * writable database.
 */
package jp.co.landeto.majika.cardbattle.service;

import android.content.Context;

import jp.co.landeto.majika.cardbattle.database.DatabaseHelper;

public class ServiceBase {

    protected Context context;

    /**
     * Calls must run begin, setTransactionSuccessful, end on one thread, and end commits only if
     * success was marked.
     */
    protected void beginTransaction() {
        DatabaseHelper.getInstance(context).getWritableDatabase().beginTransaction();
    }

    protected void setTransactionSuccessful() {
        DatabaseHelper.getInstance(context).getWritableDatabase().setTransactionSuccessful();
    }

    protected void endTransaction() {
        DatabaseHelper.getInstance(context).getWritableDatabase().endTransaction();
    }

    protected ServiceBase(Context context) {
        this.context = context;
    }

}
