/*
 * Opens the "Recents.db" file at schema version 1 using the application context, and creates the
 * recently_viewed table the first time the file is made. One helper is shared through a
 * synchronized accessor.
 */
package app.recents.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.BaseApplication;

@Deprecated
public class RecentsDatabaseHelper extends SQLiteOpenHelper{

    public static RecentsDatabaseHelper instance;

    /**
     * Synchronized so that concurrent first calls create only one helper.
     */
    public static synchronized RecentsDatabaseHelper getInstance(){

        if(instance == null){
            instance = new RecentsDatabaseHelper();
        }
        return instance;
    }

    public RecentsDatabaseHelper(){
        // The application context is fetched when the helper is constructed, so BaseApplication
        // must already have a context by then.
        super(BaseApplication.getContext(), "Recents.db", null, 1);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // product_id is the primary key, so the table holds at most one row per product.
        String createTable = "CREATE TABLE `recently_viewed` (`product_id` TEXT NOT NULL PRIMARY KEY,`timestamp` INTEGER,`name` TEXT NOT NULL,`description` TEXT);";

        db.execSQL(createTable);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
}
