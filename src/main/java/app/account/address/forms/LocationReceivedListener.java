/*
 * Hands a successfully obtained device location to the add-address fragment, which
 * reverse-geocodes it.
 */
package app.account.address.forms;

import android.location.Location;

import com.google.android.gms.tasks.OnSuccessListener;
import com.ixnevia.android.account.address.forms.AddressBookAddFormFragment;

public final class LocationReceivedListener implements OnSuccessListener<Location> {
    public final AddressBookAddFormFragment fragment;

    @Override
    public final void onSuccess(Location location) {
        // The location is passed on as received; this listener does no null check on it.
        fragment.reverseGeoCode(location);
    }

    public LocationReceivedListener(AddressBookAddFormFragment fragment) {
        this.fragment = fragment;
    }
}
