package com.garsatia.core.model

import android.content.Context
import android.database.Cursor
import android.provider.Settings
import com.garsatia.core.repository.DatabaseService
import com.garsatia.core.util.ByteUtils

/**
 * The id of this app installation, kept in the device table so it stays the same across runs.
 */
class DeviceId(
    val id: String,
    val imei: String? = null,
    val imsi: String? = null,
    val bluetoothMAC: String? = null,
    val wiFiMAC: String? = null,
    val androidId: String? = null
) {
    /** Reads a row of the device table by its column names. */
    constructor(cursor: Cursor) : this(
        cursor.getString(cursor.getColumnIndexOrThrow("one")),
        cursor.getString(cursor.getColumnIndexOrThrow("two")),
        cursor.getString(cursor.getColumnIndexOrThrow("three")),
        cursor.getString(cursor.getColumnIndexOrThrow("four")),
        cursor.getString(cursor.getColumnIndexOrThrow("five")),
        cursor.getString(cursor.getColumnIndexOrThrow("six"))
    )

    companion object {
        @Volatile
        lateinit var sharedInstance: DeviceId

        /** Loads the stored id (creating and storing one the first time) once per process. */
        @Synchronized
        fun getSharedInstance(context: Context): DeviceId {
            if (!this::sharedInstance.isInitialized) {
                sharedInstance = DatabaseService(context.applicationContext).getDeviceId()
                    ?: calculateDeviceId(null, context)
            }
            return sharedInstance
        }

        /**
         * A new id: the hash of the given seed, else of the Android id, else of random bytes.
         * Hardware ids (IMEI, IMSI, MAC addresses) are not readable by apps and stay empty.
         */
        fun calculateDeviceId(seed: String?, context: Context): DeviceId {
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val source = seed ?: androidId ?: ByteUtils.bytesToHexString(ByteUtils.getSomeBytes(16)).orEmpty()
            return DeviceId(ByteUtils.prep("1", source).orEmpty(), androidId = androidId)
        }
    }
}
