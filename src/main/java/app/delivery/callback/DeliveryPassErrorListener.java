/*
 * Turns a failed delivery pass request into a callback with null, so the caller sees failure as
 * absent data, then logs the throwable at debug level.
 */
package app.delivery.callback;

import app.net.request.ErrorListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import timber.log.Timber;

public final class DeliveryPassErrorListener implements ErrorListener {

    public final Function1<Object, Unit> callback;

    public DeliveryPassErrorListener(Function1<Object, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(final Throwable throwable) {
        // The callback runs before logging, so a callback that throws skips the log.
        callback.invoke(null);
        Timber.d(throwable, "DeliveryPass failed to retrieve data.");
    }
}
