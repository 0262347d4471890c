package currency.select;

import app.net.request.ErrorListener;

import kotlin.jvm.functions.Function0;

/**
 * Handle the response call when we failed to retrieve the list of available currencies
 * <p>
 * Invoke the callback, if one was given
 */
public final class CurrencyErrorListener implements ErrorListener {

    public final Function0 callback;

    public CurrencyErrorListener(Function0 callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(Throwable throwable) {
        // The callback is optional; a failure with no callback is ignored silently.
        if (callback != null) {
            callback.invoke();
        }
    }
}
