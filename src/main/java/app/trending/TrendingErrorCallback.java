/*
 * Singleton error listener that only clears TrendingTracker's fetchStarted flag, leaving the
 * stored trending products untouched.
 */
package app.trending;

import app.net.request.ErrorListener;

public final class TrendingErrorCallback implements ErrorListener {
    public static final TrendingErrorCallback INSTANCE = new TrendingErrorCallback();

    @Override
    public final void onErrorResponse(Throwable error) {
        TrendingTracker.fetchStarted = false;
    }
}
