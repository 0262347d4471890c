/*
 * Logs a fixed error through Timber when the proxy request fails; the throwable itself is not
 * logged, and with no state one shared instance suffices.
 */
package app.ui.callbacks;

import app.net.request.ErrorListener;
import timber.log.Timber;

/**
 * Log an error for the response being unsuccessful
 */
public final class QubitBannerErrorListener implements ErrorListener {

    public static final QubitBannerErrorListener INSTANCE = new QubitBannerErrorListener();

    @Override
    public final void onErrorResponse(Throwable throwable) {
        Timber.e("Failed to retrieve response from Proxy");
    }
}
