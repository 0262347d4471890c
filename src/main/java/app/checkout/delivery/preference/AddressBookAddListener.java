/*
 * Handles the reply to adding an address to the address book. It first hides the address sheet
 * spinner and then branches. An error response reports its message and hides the loader. When the
 * substitution map marks the address as default, the presenter sets it as default and runs the
 * new-address follow-up only afterwards. Otherwise the follow-up runs at once. The presenter's
 * view may be null, so each view call is guarded.
 */
package app.checkout.delivery.preference;

import com.ixnevia.android.account.address.model.AddressBookAdd;

import app.net.request.ResponseListener;

import java.util.HashMap;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AddressBookAddListener implements ResponseListener {
    public final CheckoutPresenter2 presenter;
    public final Function1 failureCallback;
    /**
     * Substitution values for the request. Only the "{DEFAULT_SELECTOR}" entry is read here, and
     * only the exact string "true" counts as default; a missing key or a value such as "TRUE"
     * takes the plain branch.
     */
    public final HashMap subs;
    public final int addressType;
    public final Function2 callback;

    public AddressBookAddListener(CheckoutPresenter2 presenter,
                                  Function1 failureCallback,
                                  HashMap subs,
                                  int addressType,
                                  Function2 callback) {
        this.presenter = presenter;
        this.failureCallback = failureCallback;
        this.subs = subs;
        this.addressType = addressType;
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        AddressBookAdd result = (AddressBookAdd) response;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(failureCallback, "$failure");
        Intrinsics.checkNotNullParameter(subs, "$subs");
        Intrinsics.checkNotNullParameter(callback, "$callback");
        Intrinsics.checkNotNullParameter(result, "it");
        // The spinner is hidden on every outcome, before the branching below.
        CheckoutView spinnerView = presenter.getView();
        if (spinnerView != null) {
            spinnerView.hideAddressBottomSheetSpinner();
        }

        CheckoutView loaderView;
        if (result.getHasErrors()) {
            failureCallback.invoke(result.getErrorMessage());
            // The loader is hidden only on the error path; neither success branch in this listener
            // hides it.
            loaderView = presenter.getView();
            if (loaderView != null) {
                loaderView.hideLoader();
            }
        } else if (Intrinsics.areEqual(subs.get("{DEFAULT_SELECTOR}"), "true")) {
            // The response is the new address id. The follow-up addition runs
            // through NewAddressAction only after setting the default.
            presenter.setDefaultAddress(result.getResponse(),
                                        new NewAddressAction(presenter,
                                                             addressType,
                                                             callback,
                                                             failureCallback),
                                        new StringCallbackForwarder(failureCallback));
        } else {
            // On the non-default path the follow-up runs directly, with the same address type,
            // callback and failure callback that the default path passes to NewAddressAction.
            presenter.handleNewAddressAddition(addressType, callback, failureCallback);
        }

    }

}
