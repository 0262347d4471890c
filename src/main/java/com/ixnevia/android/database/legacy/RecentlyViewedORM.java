/*
 * Reads every row of the legacy recents table and returns (product_id, timestamp) pairs, newest
 * timestamp first. The name and description columns are not read.
 */
package com.ixnevia.android.database.legacy;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import java.util.ArrayList;

/**
 * Reads product ids from the legacy recently viewed database, newest first.
 */
@Deprecated
public class RecentlyViewedORM {
    static public ArrayList<Pair<String, Long>> getRecentlyViewedProductIds() {

        // getWritableDatabase opens the file and runs the helper's onCreate if the database does
        // not exist yet.
        SQLiteDatabase db = RecentlyViewedDatabaseHelper.getInstance().getWritableDatabase();
        // SQLite sorts NULL lowest, so rows with a NULL timestamp come last under DESC.
        String selectQuery = "SELECT * FROM " + RecentlyViewedDatabaseHelper.RECENTS_TABLE + " ORDER BY " + RecentlyViewedDatabaseHelper.TIMESTAMP + " DESC";

        Cursor c = db.rawQuery(selectQuery, null);

        ArrayList<Pair<String, Long>> toReturn = new ArrayList<>();
        // moveToFirst is false for an empty table, which yields an empty list.
        if (c.moveToFirst()) {
            while (!c.isAfterLast()) {
                Pair<String, Long> pair = new Pair<>(
                        c.getString(c.getColumnIndex(RecentlyViewedDatabaseHelper.PRODUCT_ID)),
                        c.getLong(c.getColumnIndex(RecentlyViewedDatabaseHelper.TIMESTAMP))
                );
                toReturn.add(pair);
                c.moveToNext();
            }
        }

        c.close();
        return toReturn;
    }
}
