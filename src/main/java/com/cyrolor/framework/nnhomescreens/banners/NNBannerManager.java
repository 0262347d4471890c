package com.cyrolor.framework.nnhomescreens.banners;

import androidx.annotation.Nullable;

import app.telemetry.CollectionUtils;
import com.cyrolor.framework.nnhomescreens.banners.model.Banner;
import com.cyrolor.framework.nnhomescreens.banners.model.BannerContainer;
import com.cyrolor.framework.nnhomescreens.banners.model.Banners;
import com.cyrolor.framework.nnnetwork.network.Listener;
import com.cyrolor.framework.nnnetwork.network.requests.NNRequest;
import com.cyrolor.framework.nnsettings.settings.SettingsManager;

import java.util.ArrayList;

/**
 * Banner manager is responsible for downloading banners
 * The class is a singleton and the banners are cached in singleton for quick access
 */
public class NNBannerManager {

    public static NNBannerManager instance = null;
    @Nullable
    public Banners banners = null;

    public final static int cacheTime = SettingsManager.getInstance().getInteger("BannersCacheTime") == -1 ? 60*60*1000 : SettingsManager.getInstance().getInteger("BannersCacheTime");

    public static NNBannerManager getInstance() {
        if (instance == null) {
            instance = new NNBannerManager();
        }

        return instance;
    }

    public interface NNBannerManagerDownload {
        void onBannerDownloadResponse(@Nullable Banners response);
        void onBannerDownloadErrorResponse(Throwable throwable);
    }

    /**
     * Downloads banners from the API
     */
    public void downloadBanners(final String url, @Nullable final NNBannerManagerDownload delegate) {
        NNRequest.<BannerContainer>init(BannerContainer.class)
                .url(url)
                .listener((Listener<BannerContainer>) value -> {
                    this.setBanners(value.getBanners());
                    if (delegate != null) {
                        delegate.onBannerDownloadResponse(value.getBanners());
                    }
                })
                .errorListener(error -> {
                    if (delegate != null) {
                        delegate.onBannerDownloadErrorResponse(error);
                    }
                })
                .cache(cacheTime)
                .go();
    }

    /**
     * Returns a banner with the specified ID, if the banners are loaded
     */

    @Nullable
    public Banner getBanner(String id) {
        if (this.banners != null) {
            for (Banner banner: this.banners.getBanners()) {
                if (banner.getID().equalsIgnoreCase(id)) {
                    return banner;
                }
            }
        }

        return null;
    }

    @Nullable
    public Banners getBanners() {
        return this.banners;
    }

    public void setBanners(Banners banners) {
        this.banners = banners;
    }

    /**
     * This function searches through a group of banners and returns the one that matches the provided ids
     * (In the case that one group of banners are queried but intended to be separated)
     */

    @Nullable
    public Banner getBanner(String... ids) {
        ArrayList<Banner> foundBanners = new ArrayList<>();

        if (this.banners != null) {
            for (String s: ids) {
                for (Banner banner: this.banners.getBanners()) {
                    if (banner.getID().equalsIgnoreCase(s)) {
                        foundBanners.add(banner);
                    }
                }
            }
        }
        return CollectionUtils.isEmpty(foundBanners) ? null : new Banner(foundBanners);
    }
}
