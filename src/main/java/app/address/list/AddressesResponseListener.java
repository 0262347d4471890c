/*
 * Applies a loaded address list to the address book screen: it hides the loader, then shows either
 * the empty layout or the delivery addresses, and enables or disables adding by whether the
 * maximum count was reached. The view is fetched from the presenter again before each step, and a
 * step is skipped when the view is null.
 */
package app.address.list;

import app.net.request.ResponseListener;

import com.ixnevia.android.checkout.addresses.AddressType;
import com.ixnevia.android.checkout.addresses.model.AddressResponse;

public final class AddressesResponseListener implements ResponseListener<AddressResponse> {
    public final AddressBookPresenter presenter;

    @Override
    public final void onResponse(AddressResponse response) {
        AddressBookView view = presenter.getView();
        if (view != null) {
            view.hideLoader();
        }
        // Only delivery addresses count; the empty check and the adapter both use this same
        // filter.
        AddressType type = AddressType.DELIVERY;
        if (response.getFilteredAddresses(type).isEmpty()) {
            AddressBookView emptyView = presenter.getView();
            if (emptyView != null) {
                emptyView.showEmptyLayout();
            }
        } else {
            AddressBookView listView = presenter.getView();
            if (listView != null) {
                listView.setAdapter(response.getFilteredAddresses(type));
            }
            // The limit flag is stored on the presenter only in the non-empty branch, so an empty
            // response leaves its previous value and the add button state untouched.
            presenter.setMaxAddresses(response.getReachedMaxAddresses());
            if (response.getReachedMaxAddresses()) {
                AddressBookView buttonView = presenter.getView();
                if (buttonView != null) {
                    buttonView.disableAddAddressButton();
                }
            } else {
                AddressBookView buttonView = presenter.getView();
                if (buttonView != null) {
                    buttonView.enableAddressButton();
                }
            }
        }
    }

    public AddressesResponseListener(AddressBookPresenter presenter) {
        this.presenter = presenter;
    }
}
