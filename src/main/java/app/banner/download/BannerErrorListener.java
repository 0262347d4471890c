/*
 * Forwards banner download errors to the caller's callback when one was given. With a null
 * callback the error goes no further.
 */
package app.banner.download;

import androidx.annotation.Nullable;

import app.net.request.ErrorListener;

/**
 * Handles banner downloading errors.
 */
public final class BannerErrorListener implements ErrorListener {

    public final BannerCache.Callback callback;

    public BannerErrorListener(@Nullable final BannerCache.Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(final Throwable error) {
        if (callback != null) {
            callback.onBannerDownloadErrorResponse(error);
        }
    }
}
