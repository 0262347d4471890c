/*
 * Shared stateless listener that logs a fixed error message when the category tree download fails,
 * and changes no state.
 */
package app.home;

import app.net.request.ErrorListener;

import timber.log.Timber;

public final class CategoryTreeErrorHandler implements ErrorListener {

    public static final CategoryTreeErrorHandler INSTANCE = new CategoryTreeErrorHandler();

    @Override
    public final void onErrorResponse(Throwable error) {
        Timber.Forest.e((Throwable) null, "Network call has failed to download category tree ");
    }
}
