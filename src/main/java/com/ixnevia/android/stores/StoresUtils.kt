/*
 * Opens external apps for a store: a maps app with directions from the user's last location to the
 * store, and the phone dialer with a store number, showing a toast from settings when either
 * cannot proceed.
 */
package com.ixnevia.android.stores

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import com.cyrolor.framework.nnbase.extensions.toast
import com.cyrolor.framework.nnsettings.settings.NNSettings

object StoresUtils {

    fun launchDirections(context: Context, storeLocation: LatLng) {
        if (StoresManager.isLocationEnabled) {
            val intent = Intent(Intent.ACTION_VIEW)
            // The StoreDirectionsGoogleMap setting is a URL template whose {LATITUDE},
            // {LONGITUDE}, {STORE_LATITUDE} and {STORE_LONGITUDE} placeholders are filled from the
            // user's and the store's coordinates.
            intent.data = Uri.parse(
                NNSettings.url("StoreDirectionsGoogleMap")
                    .replace("{LATITUDE}", StoresManager.usersLocation?.latitude.toString())
                    .replace("{LONGITUDE}", StoresManager.usersLocation?.longitude.toString())
                    .replace("{STORE_LATITUDE}", storeLocation.latitude.toString())
                    .replace("{STORE_LONGITUDE}", storeLocation.longitude.toString())
            )
            context.startActivity(intent)
        } else {
            NNSettings.string("LocationServicesDisabled")
                .toast()
        }
    }

    fun openDialer(context: Context, phoneNumber: String) {
        // Numbers of 8 characters or fewer, such as 12345678, are rejected, as are devices whose
        // phone type is NONE; both fall through to the toast.
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.length > 8) {
            val telManager: TelephonyManager =
                context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val pType: Int = telManager.phoneType
            if (pType != TelephonyManager.PHONE_TYPE_NONE) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$phoneNumber")
                context.startActivity(intent)
                return
            }
        }
        NNSettings.string("NoValidNumberError").toast(Toast.LENGTH_LONG)
    }
}
