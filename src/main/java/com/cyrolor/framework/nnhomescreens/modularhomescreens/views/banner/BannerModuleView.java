/*
 * Shows a banner carousel on a modular home screen and pages through it on a timer. Data arrives
 * through bindViews, which either uses the model's own images or resolves its category ids through
 * NNBannerManager, or directly through setBanner. Each path sizes the view with applyHeightRatio,
 * stores the list in images, installs a BannerViewPagerAdapter with setAdapter and then calls
 * startAutoSwipe. The auto-swipe is a Timer whose background task posts swipeRunnable to
 * swipeHandler, so page changes run on the handler's thread. releaseSwipeResources tears this down
 * before every restart, on detach and whenever the view turns invisible or gone.
 */
package com.cyrolor.framework.nnhomescreens.modularhomescreens.views.banner;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.telemetry.CollectionUtils;
import com.ixnevia.android.R;
import com.cyrolor.framework.nnhomescreens.banners.NNBannerManager;
import com.cyrolor.framework.nnhomescreens.banners.model.Banner;
import com.cyrolor.framework.nnhomescreens.banners.model.Banners;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ModuleAdapterInterface;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.ProcessActionInterface;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.model.bannermodel.BannerModel;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.utils.ButtonUtils;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.utils.ModularHomescreenRequest;
import com.cyrolor.framework.nnhomescreens.modularhomescreens.views.BaseView;
import com.cyrolor.framework.nnsettings.settings.NNSettings;
import com.cyrolor.framework.nnsettings.settings.SettingsManager;
import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class BannerModuleView extends BaseView<BannerModel> implements ButtonUtils.ButtonInterface {

    public ViewPager viewPager;
    public NNPagerIndicators indicators;

    public static final int DEFAULT_SWIPE_DELAY = 5000;
    /**
     * Swipe interval in milliseconds, taken from the "BannerSwipeDelay" setting in the
     * constructor, where a value of -1 falls back to DEFAULT_SWIPE_DELAY.
     */
    public int SWIPE_DELAY = 0;

    public Timer swipeTimer;
    public Handler swipeHandler = null;
    public Runnable swipeRunnable;
    /**
     * Images shown by the pager; null until bindViews or init(Banner) sets it, and startAutoSwipe
     * reads its size, so it must be set first.
     */
    public List<Banner.Image> images;

    public BannerModuleView(Context context, ProcessActionInterface actionInterface, ModuleAdapterInterface adapterCallback,
                            String modularHomescreenName) {
        this(context, actionInterface, adapterCallback, modularHomescreenName, -1, -1);
    }

    public BannerModuleView(Context context, ProcessActionInterface actionInterface, ModuleAdapterInterface adapterCallback,
                            String modularHomescreenName, int width, int height) {
        super(context, actionInterface, adapterCallback, modularHomescreenName, width, height);
        LayoutInflater.from(context).inflate(getLayoutResources(), this);

        viewPager = findViewById(R.id.banner_viewpager);
        // The pager and indicators stay hidden until setAdapter has images to show, so a banner
        // that never loads takes no visible space.
        viewPager.setVisibility(GONE);

        indicators = findViewById(R.id.banner_indicators);
        SWIPE_DELAY = SettingsManager.getInstance().getInteger("BannerSwipeDelay") == -1 ? DEFAULT_SWIPE_DELAY : SettingsManager.getInstance().getInteger("BannerSwipeDelay");
        indicators.setVisibility(GONE);
    }

    /**
     * Static form of releaseSwipeResources, used by the page listener to stop the current timer
     * before starting a new one.
     */
    public static void stopAutoSwipe(BannerModuleView bannerModuleView) {
        bannerModuleView.releaseSwipeResources();
    }

    public final void startAutoSwipe() {
        // Clears any earlier timer, handler and page listener so that repeated calls never leave
        // two timers advancing the pager.
        releaseSwipeResources();

        final int count = images.size();
        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called on a thread that has one; the posted runnable then runs on that thread, not on
        // the Timer thread.
        swipeHandler = new Handler();
        swipeRunnable = new Runnable() {
            @Override
            public void run() {
                int index = viewPager.getCurrentItem();
                // Wraps from the last page to the first; with three images, index 2 goes to 0 and
                // index 1 goes to 2.
                if (index == count - 1) {
                    viewPager.setCurrentItem(0, true);
                } else {
                    viewPager.setCurrentItem(index + 1, true);
                }
            }
        };

        swipeTimer = new Timer();
        TimerTask autoTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Reads the fields into locals because releaseSwipeResources may null them on
                // another thread while this task is running.
                Handler handler = swipeHandler;
                if (handler != null) {
                    Runnable runnable = swipeRunnable;
                    if (runnable != null) {
                        handler.post(runnable);
                    }
                }
            }
        };

        // First tick after one interval and then every interval, e.g. every 5000 ms with the
        // default.
        swipeTimer.schedule(autoTimerTask, SWIPE_DELAY, SWIPE_DELAY);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any scroll, including the animated move made by the timer itself, restarts the
                // timer so a full interval passes after each page movement; the restart clears
                // this listener and registers a fresh one.
                BannerModuleView.stopAutoSwipe(BannerModuleView.this);
                BannerModuleView.this.startAutoSwipe();
            }

            @Override
            public void onPageSelected(int position) {
                if (indicators != null) {
                    indicators.setSelectedPosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Cancelling and purging stops and drops queued timer tasks, removeCallbacks drops a runnable
     * already posted but not yet run, and clearing the page listeners stops the scroll listener
     * from restarting the timer.
     */
    public final void releaseSwipeResources() {
        if (swipeTimer != null) {
            swipeTimer.cancel();
            swipeTimer.purge();
            swipeTimer = null;
        }

        if (swipeHandler != null) {
            swipeHandler.removeCallbacks(swipeRunnable);
            swipeHandler = null;
        }

        viewPager.clearOnPageChangeListeners();
    }

    // Scales the banner height from its reference width (320 if none is given) to the screen width.
    public final void applyHeightRatio(int embededHeight, String width) {
        // Scale factor is screen width over reference width; a width that is not a number also
        // falls back to 320.
        float heightRatio;
        if (!TextUtils.isEmpty(width)) {
            try {
                int widthNumber = Integer.valueOf(width);
                heightRatio = (float) getContext().getResources().getDisplayMetrics().widthPixels / (float) widthNumber;
            } catch (NumberFormatException e) {
                heightRatio = (float) getContext().getResources().getDisplayMetrics().widthPixels / (float) 320;
            }
        } else {
            heightRatio = (float) getContext().getResources().getDisplayMetrics().widthPixels / (float) 320;
        }
        // Example: on a 1080-pixel-wide screen with width "360" and embededHeight 100, the ratio
        // is 3.0 and the height becomes 300 pixels.
        int screenHeight = (int) (heightRatio * embededHeight);
        // A zero or negative result, such as when no image height is known, leaves the current
        // layout height untouched.
        if (screenHeight > 0) {
            if (super.getLayoutParams() != null) {
                super.getLayoutParams().height = screenHeight;
            } else {
                setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, screenHeight));
            }
        }
    }

    @Override
    public void downloadData(String loadVisibleMarker) {
        // Requests the module data with this view as success and error listener; reloadTime is in
        // seconds, so 60 becomes a 60000 ms cache time.
        ModularHomescreenRequest
                .init(BannerModel.class)
                .url(getDataUrl(loadVisibleMarker))
                .listener(this)
                .errorListener(this)
                .homescreenModule(moduleData)
                .cache(TimeUnit.SECONDS.toMillis(reloadTime))
                .go();
    }

    public int getLayoutResources() {
        return R.layout.module_banners;
    }

    /**
     * Uses the cached banner for these category ids if there is one, otherwise downloads all
     * banners and looks the ids up again; a banner with no images, or a failed download, leaves
     * the view hidden.
     */
    public void init(String... categoryIds) {
        Banner banner = NNBannerManager.getInstance().getBanner(categoryIds);
        if (banner == null) {
            NNBannerManager.getInstance().downloadBanners(SettingsManager.getInstance().getUrl("BannersUrl"), new NNBannerManager.NNBannerManagerDownload() {
                @Override
                public void onBannerDownloadResponse(Banners response) {
                    Banner banner = NNBannerManager.getInstance().getBanner(categoryIds);
                    if (banner != null && !CollectionUtils.isEmpty(banner.getImages())) {
                        init(banner);
                    }
                }

                @Override
                public void onBannerDownloadErrorResponse(Throwable error) {

                }
            });
        } else if (!CollectionUtils.isEmpty(banner.getImages())) {
            init(banner);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        releaseSwipeResources();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Auto-swipe runs only while visible and only with more than one image; hiding the view
        // stops it.
        switch (visibility) {
            case View.VISIBLE:
                if (images != null && images.size() > 1) {
                    startAutoSwipe();
                }
                break;
            case View.INVISIBLE:
            case View.GONE:
                releaseSwipeResources();
                break;
        }
    }

    @Override
    public void processButtonClicked(String action) {
        performAction(action);
    }

    public void setAdapter(String embeddedBannerImageUrl) {
        // Nothing happens without a pager and a non-empty image list, so the pager stays hidden.
        if (viewPager != null && images != null && images.size() > 0) {
            viewPager.setCurrentItem(0);
            viewPager.setAdapter(new BannerViewPagerAdapter(getContext(), images, embeddedBannerImageUrl, new ProcessActionInterface() {
                @Override
                public void processAction(String action) {
                    performAction(action);
                }
            }));
            viewPager.setVisibility(View.VISIBLE);

            // A single image gets no indicators, as there is nothing to page to.
            if (images.size() > 1) {
                indicators.setViewPager(viewPager);
                indicators.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setAspectRatio(double ratio) {
        // The requested ratio is ignored and the inherited field is set to zero; height comes from
        // applyHeightRatio instead.
        aspectRatio = 0;
    }

    public void setBanner(String... categoryIds) {
        if (categoryIds != null) {
            init(categoryIds);
        }
    }

    @Override
    public void bindViews(BannerModel data) {
        // Category ids take precedence over inline images; the ids are resolved through setBanner
        // and init.
        if (data != null && !CollectionUtils.isEmpty(data.getCategoryIds())) {
            String[] categoryIds = new String[data.getCategoryIds().size()];
            setBanner(data.getCategoryIds().toArray(categoryIds));
        } else if (data != null && !CollectionUtils.isEmpty(data.getImages())) {
            images = data.getImages();
            int height = 0;
            for (Banner.Image image : images) {
                // The tallest image sets the height so that no page is clipped.
                height = Math.max(height, image.getHeight());
            }
            // Sorts the model's list in place by priority before the adapter reads it, so page
            // order follows priority; the init(Banner) path keeps the banner's own order.
            Collections.sort(images, new Banner.ImagePriorityComparator());
            applyHeightRatio(height, null);
            // Uses the module-specific image URL template, with the general banner template given
            // as the second argument.
            setAdapter(NNSettings.url("BannerModuleImageUrl", NNSettings.url("BannerImageUrl")));
            startAutoSwipe();
        } else {
            // With neither category ids nor images there is nothing to show, so the module takes
            // itself off the screen.
            removeSelf();
        }
    }

    public void init(Banner banner) {
        int height = 0;
        for (Banner.Image image : banner.getImages()) {
            height = Math.max(height, image.getHeight());
        }
        try {
            // Falls back to the banner's own height when no image has one; an unparsable or
            // missing value is swallowed and leaves 0, so applyHeightRatio makes no change.
            if (height == 0) {
                height = Math.round(Float.parseFloat(banner.getHeight()));
            }
        } catch (Exception ex) {

        }
        // Sizing happens before images is set, and the adapter is built only after, because
        // setAdapter reads images.
        applyHeightRatio(height, banner.getWidth());
        images = banner.getImages();
        setAdapter(NNSettings.url("BannerImageUrl"));
        startAutoSwipe();
    }
}
