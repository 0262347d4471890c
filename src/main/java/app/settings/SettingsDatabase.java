/*
 * SQLite helper for a single settings table, shared through a lazily created singleton. Any change
 * of schema version, up or down, drops the table and recreates it empty, so stored settings are
 * lost.
 */
package app.settings;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.core.BaseApplication;

public class SettingsDatabase extends SQLiteOpenHelper {

  public static SettingsDatabase instance;

  public static synchronized SettingsDatabase getInstance() {
    if (instance == null) {
      instance = new SettingsDatabase();
    }
    return instance;
  }

  public SettingsDatabase() {
    // Database file "Settings.db", schema version 7.
    super(BaseApplication.getContext(), "Settings.db", null, 7);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // The composite key (name, type) allows one name to be stored once per type.
    db.execSQL("CREATE TABLE settings (_id INTEGER, type TEXT, name TEXT, value TEXT, test_group INTEGER, PRIMARY KEY (name,type))");
  }

  @Override
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS settings");
    onCreate(db);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    db.execSQL("DROP TABLE IF EXISTS settings");
    onCreate(db);
  }

}
