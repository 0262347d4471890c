package app.settings;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.cyrolor.framework.nnsettings.settings.model.Setting;
import com.cyrolor.framework.nnsettings.settings.model.Settings;

import java.io.File;

import app.core.BaseApplication;
import app.net.util.JsonMapper;
import app.telemetry.Telemetry;

/**
 * Fills Settings.db: from the bundled settings file (files/json_cache/settings.json, unpacked from
 * the assets by AssetUnbundler) when the table is empty or the app was installed or updated, and
 * from each Settings document downloaded from the server.
 */
public final class SettingsLoader {

    private SettingsLoader() {
    }

    /**
     * Loads the bundled settings unless the table already holds settings of this version.
     */
    public static synchronized void load() {
        BaseApplication application = BaseApplication.instance;
        boolean newVersion = application != null && application.getRunMode() != BaseApplication.RunMode.RUN;
        if (isLoaded() && !newVersion) return;
        File file = new File(BaseApplication.getContext().getFilesDir(), "json_cache/settings.json");
        try {
            save(JsonMapper.objectOrThrow(file, Settings.class));
        } catch (Exception e) {
            Telemetry.logException(e);
        }
    }

    public static boolean isLoaded() {
        SQLiteDatabase db = SettingsDatabase.getInstance().getReadableDatabase();
        return DatabaseUtils.queryNumEntries(db, "settings") > 0;
    }

    /**
     * Replaces the stored settings with the given ones in one transaction.
     *
     * @return false when there is nothing to store or the write failed
     */
    public static synchronized boolean save(Settings settings) {
        if (settings == null || settings.getSettings() == null || settings.getSettings().isEmpty()) return false;
        SQLiteDatabase db = SettingsDatabase.getInstance().getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete("settings", null, null);
            for (Setting setting : settings.getSettings()) {
                if (setting == null || setting.getName() == null || setting.getType() == null) continue;
                ContentValues values = new ContentValues();
                values.put("type", setting.getType());
                values.put("name", setting.getName());
                values.put("value", setting.getValue());
                values.put("test_group", setting.getTestGroup());
                db.insertWithOnConflict("settings", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            Telemetry.logException(e);
            return false;
        } finally {
            db.endTransaction();
        }
    }
}
