/*
 * Keeps a device identifier in a local SQLite table and creates one the first time it is needed.
 * getDeviceId reads the newest row and, when there is none or its "one" column is null, computes a
 * new DeviceID and inserts it. setDeviceId appends a given identifier as another row. Both open
 * the writable database and close it when done, while insertDeviceId writes through the handle its
 * caller passes in.
 */
package com.garsatia.sdk.services

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.garsatia.sdk.DeviceID

class DatabaseService(val context: Context) : SQLiteOpenHelper(context, "com.garsatia.sdk.device", null, 1) {

	companion object {}

	override fun onCreate(db: SQLiteDatabase) {
		// The columns one to six hold, in order, id, imei, imsi, bluetoothMAC, wiFiMAC and
		// androidId.
		db.execSQL("CREATE TABLE IF NOT EXISTS device (id INTEGER PRIMARY KEY AUTOINCREMENT, one TEXT, two TEXT, three TEXT, four TEXT, five TEXT, six TEXT);")
	}

	override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
		/*do nothing*/
	}

	internal fun getDeviceId(): DeviceID {
		val db = this.writableDatabase
		// Rows are only ever appended, so the highest id is the most recent identifier.
		val cursor = db.rawQuery("SELECT * FROM device ORDER BY id DESC LIMIT 1", null)
		return if (cursor == null || !cursor.moveToFirst()) {
			val deviceId = insertDeviceId(db)
			cursor?.close()
			db.close()
			deviceId
		} else {
			// A row with a null "one" counts as missing, so a new identifier is inserted.
			val id = if (cursor.getString(cursor.getColumnIndexOrThrow("one")) == null) insertDeviceId(db) else DeviceID(cursor)
			cursor.close()
			db.close()
			id
		}
	}

	internal fun setDeviceId(deviceId: DeviceID) {
		val db = this.writableDatabase
		val cvs = ContentValues()
		cvs.put("one", deviceId.id)
		cvs.put("two", deviceId.imei)
		cvs.put("three", deviceId.imsi)
		cvs.put("four", deviceId.bluetoothMAC)
		cvs.put("five", deviceId.wiFiMAC)
		cvs.put("six", deviceId.androidId)
		db.insertOrThrow("device", null, cvs)
		db.close()
	}

	/**
	 * Does not close db, because getDeviceId still has to close its cursor and then the database.
	 */
	fun insertDeviceId(db: SQLiteDatabase): DeviceID {
		val deviceId = DeviceID.CREATOR.calculateDeviceId(null, context)
		val cvs = ContentValues()
		cvs.put("one", deviceId.id)
		cvs.put("two", deviceId.imei)
		cvs.put("three", deviceId.imsi)
		cvs.put("four", deviceId.bluetoothMAC)
		cvs.put("five", deviceId.wiFiMAC)
		cvs.put("six", deviceId.androidId)
		db.insertOrThrow("device", null, cvs)
		return deviceId
	}
}
