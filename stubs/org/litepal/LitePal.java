/*
 * Stand-in for the LitePal library (not served), on the app's SQLite database litepal.db, a table a model
 * (its class's lower-case name): deleteAll empties the table.
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context;
    }

    public static void deleteAll(Class<?> modelClass) {
        try (SQLiteDatabase database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)) {
            database.delete(modelClass.getSimpleName().toLowerCase(), null, null);
        } catch (SQLiteException e) {
            // no such table: nothing stored
        }
    }
}
