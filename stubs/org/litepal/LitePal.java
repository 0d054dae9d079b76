/*
 * Stand-in for the LitePal library (not served), on the app's SQLite database litepal.db, a table a model
 * (its class's lower-case name): findAll returns one new model a row, as the models have no fields;
 * deleteAll empties the table.
 */
package org.litepal;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

public class LitePal {
    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context;
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        List<T> rows = new ArrayList<>();
        try (SQLiteDatabase database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
             Cursor cursor = database.query(modelClass.getSimpleName().toLowerCase(), null, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.add(modelClass.getDeclaredConstructor().newInstance());
            }
        } catch (SQLiteException e) {
            // no such table: nothing stored
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return rows;
    }

    public static void deleteAll(Class<?> modelClass) {
        try (SQLiteDatabase database = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null)) {
            database.delete(modelClass.getSimpleName().toLowerCase(), null, null);
        } catch (SQLiteException e) {
            // no such table: nothing stored
        }
    }
}
