/*
 * Shared stateless listener that logs a failed bottom navigation load at debug level, together
 * with the throwable, and changes no state.
 */
package app.home;

import app.net.request.ErrorListener;

import timber.log.Timber;

public final class BottomNavErrorHandler implements ErrorListener {

    public static final BottomNavErrorHandler INSTANCE = new BottomNavErrorHandler();

    @Override
    public final void onErrorResponse(Throwable error) {
        Timber.Forest.d(error, "Failed loading bottom nav", new Object[0]);
    }
}
