/*
 * Keeps a device identity record in a local SQLite table and hands it back on request. getDeviceId
 * reads the newest row. When there is no row, or its id column is empty, it computes a fresh
 * DeviceId and inserts it. setDeviceId appends a caller-supplied one. Both open the writable
 * database and close it before returning, and both map fields to columns through one shared
 * ContentValues builder.
 */
package com.garsatia.core.repository

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.annotation.Keep
import com.garsatia.core.model.DeviceId

class DatabaseService(private val context: Context): SQLiteOpenHelper(
    context,
    DATABASE_NAME,
    null,
    DATABASE_VERSION
) {
    @Keep
    companion object {
        /**
         * Database file name and schema version passed to SQLiteOpenHelper; raising the version
         * makes it call onUpgrade on databases that already exist.
         */
        private const val DATABASE_NAME = "com.garsatia.sdk.device"
        private const val DATABASE_VERSION = 1

        /**
         * These column names are used both in the CREATE statement and in every ContentValues put,
         * so renaming one changes both, but CREATE TABLE IF NOT EXISTS leaves an existing table
         * with its old columns.
         */
        private const val deviceTableName = "device"
        private const val deviceIdRow = "one"
        private const val imeiRow = "two"
        private const val imsiRow = "three"
        private const val bluetoothMacRow = "four"
        private const val wifiMacRow = "five"
        private const val androidIdRow = "six"
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The autoincrement id orders rows by insertion, which queryDeviceId relies on to pick the
        // latest record; the other six columns are nullable text.
        val createDatabaseSql = "CREATE TABLE IF NOT EXISTS $deviceTableName (id INTEGER PRIMARY KEY AUTOINCREMENT, $deviceIdRow TEXT, $imeiRow TEXT, $imsiRow TEXT, $bluetoothMacRow TEXT, $wifiMacRow TEXT, $androidIdRow TEXT);"
        db.execSQL(createDatabaseSql)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Always inserts a new row rather than updating, so the returned id becomes the newest row;
     * insertOrThrow raises an SQLException if the insert fails, so nothing is returned unless it
     * was stored.
     */
    private fun calculateDeviceIdAndStore(db: SQLiteDatabase): DeviceId {
        val deviceId = DeviceId.calculateDeviceId(null, context)
        val deviceIdContentValues = getDeviceIdContentValues(deviceId)

        db.insertOrThrow(deviceTableName, null, deviceIdContentValues)

        return deviceId
    }

    private fun queryDeviceId(db: SQLiteDatabase): DeviceId? {
        // ORDER BY id DESC LIMIT 1 yields at most one row, the last one inserted by either
        // calculateDeviceIdAndStore or setDeviceId.
        val deviceIdEntries = db.rawQuery("SELECT * FROM $deviceTableName ORDER BY id DESC LIMIT 1", null)
        deviceIdEntries?:calculateDeviceIdAndStore(db)

        // No row, or an empty device id column, falls through to computing and storing a fresh id.
        if (deviceIdEntries!!.moveToFirst()) {
            val deviceIdString = deviceIdEntries.getString(deviceIdEntries.getColumnIndexOrThrow(deviceIdRow))

            if (deviceIdString != null && deviceIdString.isNotEmpty()) {
                // DeviceId is built from the cursor while it still points at the first row, so the
                // close has to come after this line.
                val storedDeviceId = DeviceId(deviceIdEntries)
                deviceIdEntries.close()
                return storedDeviceId
            }
        }
        val deviceId = calculateDeviceIdAndStore(db)
        deviceIdEntries.close()

        return deviceId
    }

    internal fun getDeviceId(): DeviceId? {
        // A writable handle is needed because the table is created through onCreate on first open,
        // and queryDeviceId may insert a row.
        val writableDatabase = this.writableDatabase
        val deviceId = queryDeviceId(writableDatabase)

        writableDatabase.close()

        return deviceId
    }

    internal fun setDeviceId(deviceId: DeviceId) {
        val writableDatabase = writableDatabase
        val contentValues = getDeviceIdContentValues(deviceId)

        // Appends instead of replacing, so the next getDeviceId returns this id as long as its id
        // field is non-empty; older rows stay in the table.
        writableDatabase.insertOrThrow(deviceTableName, null, contentValues)
        writableDatabase.close()
    }

    /**
     * Maps each DeviceId field to its column; a null field is stored as SQL NULL.
     */
    private fun getDeviceIdContentValues(deviceId: DeviceId): ContentValues {
        val contentValues = ContentValues()
        contentValues.put(deviceIdRow, deviceId.id)
        contentValues.put(imeiRow, deviceId.imei)
        contentValues.put(imsiRow, deviceId.imsi)
        contentValues.put(bluetoothMacRow, deviceId.bluetoothMAC)
        contentValues.put(wifiMacRow, deviceId.wiFiMAC)
        contentValues.put(androidIdRow, deviceId.androidId)
        return contentValues
    }
}
