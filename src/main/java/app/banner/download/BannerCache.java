package app.banner.download;

import androidx.annotation.Nullable;

import com.cyrolor.framework.nnhomescreens.banners.model.Banner;
import com.cyrolor.framework.nnhomescreens.banners.model.BannerContainer;
import com.cyrolor.framework.nnhomescreens.banners.model.Banners;

import app.net.task.BasicRequest;
import app.settings.SettingsManager;
import app.telemetry.CollectionUtils;

import java.util.ArrayList;

/**
 * Singleton in-memory store for downloaded banners.
 */
public class BannerCache {

    private static final int DEFAULT_TIME_MS = 3600000;
    /**
     * A setting of -1 means unset and falls back to one hour (3,600,000 ms); it is read once when
     * the class loads.
     */
    public static final int cacheTime = SettingsManager.getInstance().getInteger("BannersCacheTime") == -1 ?
            DEFAULT_TIME_MS : SettingsManager.getInstance().getInteger("BannersCacheTime");

    public static BannerCache instance = null;
    public Banners bannerData;

    /**
     * Gets the Singleton of the BannerCache
     * @return Singleton
     */
    public static BannerCache getInstance() {
        // Lazy and unsynchronised, so it assumes callers stay on one thread; two threads could
        // each create an instance.
        if (instance == null) {
            instance = new BannerCache();
        }

        return instance;
    }

    /**
     * Downloads banner JSON to store inside the cache from a given URL.
     *
     * @param url      URL to manage banner data.
     * @param callback Callback notified of the download result.
     */
    public void downloadBanners(final String url, @Nullable final Callback callback) {
        // The response listener writes into this instance, not necessarily the singleton.
        BasicRequest
                .init(BannerContainer.class)
                .url(url)
                .listener(new BannerResponseListener(this, callback))
                .errorListener(new BannerErrorListener(callback))
                .cache(cacheTime)
                .go();
    }

    /**
     * Gets a banner instance with a given ID.
     *
     * @param id Banner ID
     */
    @Nullable
    public Banner getBanner(final String id) {
        if (bannerData != null) {
            for (final Banner banner : bannerData.getBanners()) {

                // IDs match case-insensitively and the first match wins; a banner with a null ID
                // throws here.
                if (banner.getID().equalsIgnoreCase(id)) {
                    return banner;
                }
            }
        }

        return null;
    }

    /**
     * Gets Banner object if it exists.
     *
     * @return Banners object if created.
     */
    @Nullable
    public Banners getBanners() {
        return bannerData;
    }

    /**
     * @param banners Set new Banners
     */
    public void setBanners(@Nullable final Banners banners) {
        this.bannerData = banners;
    }

    /**
     * Gets a banner combining the banners with the given IDs.
     *
     * @param ids Ids of Banners.
     */
    @Nullable
    public Banner getBanner(final String... ids) {
        final ArrayList<Banner> banners = new ArrayList<>();

        if (bannerData != null) {
            // Order follows the ids argument, and an id matching several banners adds each one, so
            // duplicates in ids add duplicates.
            for (final String id : ids) {
                for (final Banner banner : bannerData.getBanners()) {

                    if (banner.getID().equalsIgnoreCase(id)) {
                        banners.add(banner);
                    }
                }
            }

            // Null rather than an empty combined banner when nothing matched or no data is loaded.
            if (!CollectionUtils.isEmpty(banners)) {
                return new Banner(banners);
            }
        }

        return null;
    }

    /**
     * Callback to manage downloads and modifications of banner data.
     */
    public interface Callback {

        /**
         * Callback hit on successful banner downloads.
         *
         * @param banners Banners downloaded and saved to memory.
         */
        void onBannerDownloadResponse(Banners banners);

        /**
         * Callback to handle error responses.
         */
        void onBannerDownloadErrorResponse(Throwable error);
    }
}
