/*
 * Drives a sequential bulk delete: after each successful single delete it drops that id from the
 * shared list and either asks the presenter to delete the rest or, once the list is empty, reports
 * success and hides the loader.
 */
package app.address.list;

import java.util.ArrayList;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function1;

public final class DeleteAddressesResponseListener implements ResponseListener {
    public final ArrayList addressIds;
    public final String firstId;
    public final Function1 callback;
    public final AddressBookPresenter presenter;

    // Deletes the remaining addresses one after another
    @Override
    public final void onResponse(Object response) {
        // The list is changed in place and passed on, e.g. [a, b] with firstId a leaves [b] for
        // the next call.
        addressIds.remove(firstId);
        if (addressIds.isEmpty()) {
            // The callback only ever receives TRUE here; this listener has no failure path.
            callback.invoke(Boolean.TRUE);
            AddressBookView view = presenter.getView();
            if (view != null) {
                view.hideLoader();
            }
        } else {
            presenter.deleteMultipleAddresses(addressIds, callback);
        }
    }

    public DeleteAddressesResponseListener(ArrayList addressIds, String firstId, Function1 callback, AddressBookPresenter presenter) {
        this.addressIds = addressIds;
        this.firstId = firstId;
        this.callback = callback;
        this.presenter = presenter;
    }
}
