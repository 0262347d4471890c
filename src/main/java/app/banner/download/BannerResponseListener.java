/*
 * Takes the parsed BannerContainer from a finished download, stores its banners in the given
 * cache, then notifies the optional callback with the same banners.
 */
package app.banner.download;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyrolor.framework.nnhomescreens.banners.model.BannerContainer;

import app.net.request.ResponseListener;

/**
 * Handles banner downloading responses.
 */
public final class BannerResponseListener implements ResponseListener {

    public final BannerCache.Callback callback;
    public final BannerCache banners;

    public BannerResponseListener(@NonNull final BannerCache banners, @Nullable final BannerCache.Callback callback) {
        this.banners = banners;
        this.callback = callback;
    }

    @Override
    public final void onResponse(final Object response) {
        // The cache is filled before the callback runs, so a callback that reads BannerCache
        // already sees the new data. The response must be a BannerContainer or the cast throws.
        banners.setBanners(((BannerContainer) response).getBanners());

        if (callback != null) {
            callback.onBannerDownloadResponse(((BannerContainer) response).getBanners());
        }
    }
}
