/*
 * Reads recently viewed product ids with their timestamps, newest first, from the separate
 * database file opened by RecentsDatabaseHelper.
 */
package app.recents.data;

import android.database.Cursor;
import android.util.Pair;

import java.util.ArrayList;

@Deprecated
public class RecentlyViewedRepository {

    public static ArrayList<Pair<String, Long>> getRecentlyViewedProductIds(){
        String SQL_QUERY = "SELECT * FROM recently_viewed ORDER BY timestamp DESC";
        // Getting the database opens it on first use, and on a new file that also creates the
        // recently_viewed table.
        Cursor cursor = RecentsDatabaseHelper.getInstance().getWritableDatabase().rawQuery(SQL_QUERY, null);
        ArrayList<Pair<String, Long>> alProdIds = new ArrayList<>();

        // An empty table makes moveToFirst return false, so an empty list is returned.
        if(cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                // Each pair holds the product id first and the timestamp second, in the cursor's
                // descending timestamp order.
                alProdIds.add(new Pair<String, Long>(cursor.getString(cursor.getColumnIndex("product_id")),
                        cursor.getLong(cursor.getColumnIndex("timestamp"))));
                cursor.moveToNext();
            }
        }
        cursor.close();
        return alProdIds;
    }
}
