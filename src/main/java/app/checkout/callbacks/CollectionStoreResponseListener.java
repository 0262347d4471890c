/*
 * Unwraps a CollectionStoreDetails response and passes only its getData() value to the success
 * callback; the wrapper itself is not stored anywhere.
 */
package app.checkout.callbacks;

import com.ixnevia.android.account.checkoutpreferences.model.CollectionStoreDetails;

import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionStoreResponseListener implements ResponseListener {
    public final Function1 successCallback;

    public CollectionStoreResponseListener(Function1 success) {
        this.successCallback = success;
    }

    @Override
    public final void onResponse(Object response) {
        CollectionStoreDetails details = (CollectionStoreDetails) response;
        Intrinsics.checkNotNullParameter(successCallback, "$success");
        Intrinsics.checkNotNullParameter(details, "it");
        // Whatever getData() returns is forwarded unchanged, with no null check on it.
        successCallback.invoke(details.getData());
    }

}
