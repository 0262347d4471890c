/*
 * Opens the local SQLite database that holds settings rows keyed by name and type. Access goes
 * through one lazily created helper bound to the application context.
 */
package com.cyrolor.framework.nnsettings.settings;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cyrolor.framework.nnbase.NNApplication;

public class SettingsDatabaseHelper extends SQLiteOpenHelper {

    // singleton instance
    public static SettingsDatabaseHelper instance;

    // information about database
    private static final int DATABASE_VERSION = 7;
    public static final String DATABASE_NAME = "Settings.db";

    /**
     * Singleton instance getter.
     * @return database helper
     */
    public static synchronized SettingsDatabaseHelper getInstance() {
        // The method is synchronized, so concurrent first calls still create only one helper.
        if ( null == instance ) {
            instance = new SettingsDatabaseHelper();
        }

        return instance;
    }

    public SettingsDatabaseHelper() {
        super(NNApplication.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key turns a second row with the same name and type into a
        // constraint conflict.
        db.execSQL("CREATE TABLE settings (_id INTEGER, type TEXT, name TEXT, value TEXT, test_group INTEGER, PRIMARY KEY (name,type))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change, upgrade or downgrade, drops the table and recreates it empty.
        // Raising DATABASE_VERSION therefore discards every stored setting.
        db.execSQL("DROP TABLE IF EXISTS settings");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        database.execSQL("DROP TABLE IF EXISTS settings");
        onCreate(database);
    }
}
