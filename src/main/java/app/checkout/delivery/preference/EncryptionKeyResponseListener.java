/*
 * Stores the encryption key response in the shared CheckoutSession data, then asks the presenter's
 * view, if one is attached, to start card payment.
 */
package app.checkout.delivery.preference;

import com.ixnevia.android.checkout.model.EncryptionKeyResponse;

import app.net.request.ResponseListener;
import app.checkout.callbacks.CheckoutSession;

import kotlin.jvm.internal.Intrinsics;

public final class EncryptionKeyResponseListener implements ResponseListener {
    public final CheckoutPresenter2 presenter;

    public EncryptionKeyResponseListener(CheckoutPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Object response) {
        EncryptionKeyResponse keyResponse = (EncryptionKeyResponse) response;
        Intrinsics.checkNotNullParameter(presenter, "this$0");
        Intrinsics.checkNotNullParameter(keyResponse, "it");
        // The details are stored first, so they are already in the session when card payment
        // starts. If the view is gone, they are still stored but payment does not start.
        CheckoutSession.INSTANCE.getData().setEncryptionDetails(keyResponse);
        CheckoutView view = presenter.getView();
        if (view != null) {
            view.startCardPayment();
        }

    }

}
