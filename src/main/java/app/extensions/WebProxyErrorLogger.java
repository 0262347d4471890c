/*
 * Stateless error listener that only logs failed web proxy requests. Callers share the single
 * static instance, since the listener holds no state.
 */
package app.extensions;

import app.net.request.ErrorListener;

import kotlin.jvm.internal.Intrinsics;

public final class WebProxyErrorLogger implements ErrorListener {
    public static final WebProxyErrorLogger instance;

    static {
        instance = new WebProxyErrorLogger();
    }

    @Override
    public final void onErrorResponse(final Throwable error) {
        // Null is passed as the throwable, so only the message text is logged and no stack trace
        // is included.
        timber.log.Timber.e((Throwable)null, Intrinsics.stringPlus("WebProxyRequest was unsuccessful ", error.getMessage()));
    }
}
