/*
 * Opens the legacy recents database file through a single process-wide helper. The first time the
 * file is created, it builds its one table with product id, timestamp, name and description
 * columns. The table and column name constants are also used by the code that queries this table.
 */
package com.ixnevia.android.database.legacy;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrolor.framework.nnbase.NNApplication;

/**
 * Legacy SQLite database of recently viewed products.
 */
@Deprecated
public class RecentlyViewedDatabaseHelper extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "Recents.db";

    public static RecentlyViewedDatabaseHelper instance;
    public static final String RECENTS_TABLE = "recently_viewed";

    public static final String PRODUCT_ID = "product_id";
    public static final String TIMESTAMP = "timestamp";
    public static final String NAME = "name";
    public static final String DESCRIPTION = "description";

    /**
     * Synchronized, so concurrent first calls build only one helper.
     */
    public static synchronized RecentlyViewedDatabaseHelper getInstance() {
        if (null == instance) {
            instance = new RecentlyViewedDatabaseHelper();
        }
        return instance;
    }

    public RecentlyViewedDatabaseHelper() {
        // Uses the application context, schema version 1 and the default cursor factory (null).
        super(NNApplication.getContext(), DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // product_id is the primary key, so each product holds at most one row. name is required,
        // while timestamp and description may be NULL.
        db.execSQL(
                "CREATE TABLE `" + RECENTS_TABLE + "` (" +
                       "`" + PRODUCT_ID + "` TEXT NOT NULL PRIMARY KEY," +
                       "`" + TIMESTAMP + "` INTEGER," +
                       "`" + NAME + "` TEXT NOT NULL," +
                       "`" + DESCRIPTION + "` TEXT" +
                    ");"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Intentionally empty: the schema has a single version.
    }
}
