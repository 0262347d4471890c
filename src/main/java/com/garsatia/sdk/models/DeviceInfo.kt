package com.garsatia.sdk.models

/**
 * Device information model
 */
data class DeviceInfo (val bluetoothMAC: String?,
                  val wifiMAC: String?,
                  val imei: String?,
                  val imsi: String?,
                  val androidId: String?)
