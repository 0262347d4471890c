/*
 * Passes a successful delivery pass response to a plain function callback, sending only the
 * response's data rather than the DeliveryPass itself.
 */
package app.delivery.callback;

import com.ixnevia.android.deliverypass.model.DeliveryPass;

import app.net.request.ResponseListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeliveryPassSuccessListener implements ResponseListener<DeliveryPass> {

    public final Function1<Object, Unit> callback;

    public DeliveryPassSuccessListener(final Function1<Object, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(final DeliveryPass response) {
        // The response is used without a null check, so it must be non-null when this runs.
        callback.invoke(response.getData());
    }
}
