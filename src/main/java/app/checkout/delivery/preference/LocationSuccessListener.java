/*
 * Receives the result of a location request and passes it to the presenter: a real location is
 * reverse geocoded, and a null one goes to the presenter's fallback.
 */
package app.checkout.delivery.preference;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

public final class LocationSuccessListener implements OnSuccessListener {

    public final CheckoutPresenter2 presenter;

    public LocationSuccessListener(CheckoutPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onSuccess(Object result) {
        Location location = (Location) result;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        // A null location, which location services may deliver, takes the fallback instead of geocoding.
        if (location == null) {
            presenter.fallback();
            // Returning here keeps a null location away from the non-null check below, which would
            // otherwise throw.
            return;
        }
        Intrinsics.checkNotNullExpressionValue(location, "location");
        presenter.reverseGeoCode(location);
    }

}
