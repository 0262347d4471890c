package app.stores

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.widget.Toast
import com.google.android.gms.maps.model.LatLng
import com.cyrolor.framework.nnbase.extensions.toast
import app.settings.SettingsAccessor

/**
 * Stateless helpers for opening directions to a store and the phone dialer.
 */
object DirectionsLauncher {
    @JvmField
    val instance: DirectionsLauncher = this

    /**
     * Opens the directions url from the settings, filled in with the user's and the store's
     * coordinates; shows a message if location services are disabled or no user location is known.
     *
     * @param context the context used to start the activity
     * @param storeLocation the store (as [LatLng] position) to navigate to in the directions request.
     */
    fun launchDirections(context: Context, storeLocation: LatLng) {
        val userLocation = StoreLocator.usersLocation
        if (StoreLocator.isLocationEnabled() && userLocation != null) {
            val intent = Intent(Intent.ACTION_VIEW)
            var url: String = SettingsAccessor.url("StoreDirectionsGoogleMap")

            // The user's coordinates fill in the start of the route.
            url = url.replace("{LATITUDE}", userLocation.latitude.toString())
            url = url.replace("{LONGITUDE}", userLocation.longitude.toString())

            url = url.replace("{STORE_LATITUDE}", storeLocation.latitude.toString())
            url = url.replace("{STORE_LONGITUDE}", storeLocation.longitude.toString())

            intent.data = Uri.parse(url)

            context.startActivity(intent)
        } else {
            toast(SettingsAccessor.string("LocationServicesDisabled"))
        }
    }

    fun openDialer(context: Context, phoneNumber: String) {
        // Empty numbers or ones of 8 characters or fewer are rejected before any intent is
        // started.
        if (TextUtils.isEmpty(phoneNumber) || phoneNumber.length <= 8) {
            toast(SettingsAccessor.string("NoValidNumberError"), Toast.LENGTH_LONG)
        } else {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            // Devices with no telephony radio get the error message instead of a dial intent.
            if (telephonyManager.phoneType != TelephonyManager.PHONE_TYPE_NONE) {
                val intent = Intent(Intent.ACTION_DIAL)
                intent.data = Uri.parse("tel:$phoneNumber")
                context.startActivity(intent)
            } else {
                toast(SettingsAccessor.string("NoValidNumberError"), Toast.LENGTH_LONG)
            }
        }
    }
}
