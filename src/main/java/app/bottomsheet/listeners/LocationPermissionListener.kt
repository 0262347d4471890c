/*
 * Handles the location permission result for CollectionBottomSheet. A denial shows a toast. A
 * grant asks Play services whether the device's location settings meet a high-accuracy request.
 * The outcome goes to CollectionSuccessListener or ResolutionFailureListener, and both are handed
 * the same sheet.
 */
package app.bottomsheet.listeners

import android.annotation.SuppressLint
import e.j.a.a.permission.PermissionCallback
import com.cyrolor.framework.nnbase.extensions.toast
import com.ixnevia.android.utils.NNSettingsString
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet

class LocationPermissionListener(private val sheet: CollectionBottomSheet) : PermissionCallback {

    override fun onPermissionsDenied() {
        toast(NNSettingsString("LocationPermissionError"))
    }

    @SuppressLint("MissingPermission")
    override fun onPermissionsGranted() {
        // The check stops here once the sheet is detached, because requireContext would throw.
        if (!sheet.isAdded) return

        LocationServices.getSettingsClient(sheet.requireContext())
            .checkLocationSettings(
                LocationSettingsRequest.Builder()
                    .addLocationRequest(LocationRequest().setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY))
                    .build()
            ).addOnSuccessListener(CollectionSuccessListener(sheet))
            .addOnFailureListener(ResolutionFailureListener(sheet))
    }
}
