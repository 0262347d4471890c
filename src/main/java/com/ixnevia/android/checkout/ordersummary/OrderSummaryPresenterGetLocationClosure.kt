/*
 * Finds a device location for OrderSummaryPresenter once the permission request resolves. The
 * fused provider's last location is tried first, and if that task fails, the passive provider's
 * last known location is tried. reverseGeoCode receives whichever location is found.
 * fallbackLocation runs when permission is denied or the chosen source yields null.
 */
package com.ixnevia.android.checkout.ordersummary

import android.annotation.SuppressLint
import android.content.Context
import android.location.LocationManager

import com.google.android.gms.location.LocationServices
import com.cyrolor.framework.nnbase.NNApplication
import com.cyrolor.framework.nnbase.permissions.PermissionCallback

class OrderSummaryPresenterGetLocationClosure(
    private val presenter: OrderSummaryPresenter
) : PermissionCallback {

    @SuppressLint("MissingPermission")
    override fun onPermissionsGranted() {
        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(NNApplication.getContext())
        // A successful but null result goes straight to fallbackLocation; the passive provider is
        // only consulted when the task fails.
        fusedLocationProviderClient.lastLocation.addOnSuccessListener { location ->
                if(location != null) {
                    presenter.reverseGeoCode(location)
                } else {
                    presenter.fallbackLocation()
                }

            }
            .addOnFailureListener {
                val locationManager =
                    NNApplication.getContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER)
                if(location != null) {
                    presenter.reverseGeoCode(location)
                } else {
                    presenter.fallbackLocation()
                }
            }
    }

    override fun onPermissionsDenied() {
        presenter.fallbackLocation()
    }
}
