package app.checkout.delivery.preference

import android.annotation.SuppressLint
import android.location.Location
import app.core.BaseApplication
import e.j.a.a.permission.PermissionCallback
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Task

/**
 * On grant, requests the last known location and hands it to [LocationSuccessListener],
 * with [LastKnownLocationFallback] on failure. On denial, delegates to
 * [CheckoutPresenter2.handleLocationUnavailable].
 */
class LocationPermissionListener(
    private val presenter: CheckoutPresenter2
) : PermissionCallback {
    override fun onPermissionsDenied() {
        presenter.handleLocationUnavailable()
    }

    @SuppressLint("MissingPermission")
    override fun onPermissionsGranted() {
        val task: Task<Location> =
            LocationServices
                .getFusedLocationProviderClient(BaseApplication.getContext())
                .lastLocation

        task.addOnSuccessListener(LocationSuccessListener(presenter))
            .addOnFailureListener(LastKnownLocationFallback(this, presenter))
    }
}
