/*
 * Shows the images of one banner in a ViewPager and advances the pages automatically. instance()
 * looks the banner up in NNBannerManager and passes its images through the fragment arguments;
 * onCreate reads them back together with an optional progress listener and the swipe delay.
 * onViewCreated installs an NNBannerViewPagerAdapter, and onResume starts a java.util.Timer whose
 * background task posts a page-advance Runnable to a main-thread Handler. onPause and onDestroy
 * call stopAutoSwipe, which tears down the timer and any queued Runnable, so auto-swipe runs only
 * while the fragment is resumed.
 */
package com.cyrolor.framework.nnhomescreens.banners;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixnevia.android.R;
import com.cyrolor.framework.nnhomescreens.banners.model.Banner;
import com.cyrolor.framework.nnsettings.settings.SettingsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NNBannerFragment extends Fragment {

    /*********
     * Constants
     *********/
    public static final String BANNER_IMAGES_KEY = "BANNER_IMAGES";
    public static final String BANNER_PROGRESS_LISTENER_KEY = "BANNER_PROGRESS_LISTENER";

    /*********
     * Instantiation
     *********/
    public static NNBannerFragment instance(String bannerId) {
        // Returns null when no loaded banner has this ID (matched case-insensitively), so callers
        // must check the result before using the fragment.
        Banner banner = NNBannerManager.getInstance().getBanner(bannerId);

        if (banner == null) {
            return null;
        }

        NNBannerFragment fragment = new NNBannerFragment();
        Bundle arguments = new Bundle();
        // The images travel as a Serializable, so the list returned by getImages() must be an
        // ArrayList at runtime or this cast throws.
        arguments.putSerializable(BANNER_IMAGES_KEY, (ArrayList<Banner.Image>) banner.getImages());
        fragment.setArguments(arguments);
        return fragment;
    }

    /*********
     * Properties
     *********/
    public ViewPager viewPager;
    public Timer swipeTimer;

    /*********
     * Internal properties
     *********/
    public int swipeDelay = 0;
    public List<Banner.Image> bannerImages;

    /*********
     * Internal runnable
     *********/
    public Runnable swipeRunnable;
    public android.os.Handler swipeHandler = null;

    public NNBannerViewPagerAdapter.BannerProgressListener bannerProgressListener;

    /*********
     * Lifecycle
     *********/
   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       // Relies on the arguments having been set, as instance() does.
       bannerImages = (List<Banner.Image>) (ArrayList) getArguments().getSerializable(BANNER_IMAGES_KEY);

       // The listener key is optional; when it is absent, a listener already given through
       // setBannerProgressListener is kept.
       if (getArguments().getSerializable(BANNER_PROGRESS_LISTENER_KEY) != null) {
           this.bannerProgressListener = (NNBannerViewPagerAdapter.BannerProgressListener) getArguments().getSerializable(BANNER_PROGRESS_LISTENER_KEY);
       }

       // A setting value of -1 is treated as unset and falls back to 5000 ms; the value becomes
       // both the first delay and the period of the swipe timer.
       this.swipeDelay = SettingsManager.getInstance().getInteger("BannerSwipeDelay") == -1 ? 5000 : SettingsManager.getInstance().getInteger("BannerSwipeDelay");
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_viewpagerbanner, container, false);
        viewPager = layout.findViewById(R.id.banner_viewpager);
        viewPager.setOffscreenPageLimit(5); // cache the next 5 pages so swiping is more seamless
        return layout;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has assigned viewPager, which setAdapter needs.
        this.setAdapter();
    }

    /**
     * We should stop our animated promo view when we leave this screen
     */
    @Override
    public void onPause() {
        super.onPause();
        this.stopAutoSwipe();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopAutoSwipe does nothing when both fields are already null, so calling it again after
        // onPause is harmless.
        this.stopAutoSwipe();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-swipe starts only with at least two images; with one or none there is no other page
        // to move to.
        if (bannerImages != null && bannerImages.size() > 1) {
            // Clears any earlier timer and handler so that a repeated onResume never leaves two
            // timers running.
            this.stopAutoSwipe(); // stop
            final int banners = bannerImages.size();
            // Created on the thread running onResume, the main thread, so posted Runnables change
            // the ViewPager there rather than on the Timer thread.
            this.swipeHandler = new android.os.Handler();
            this.swipeRunnable = () -> {
                int index = viewPager.getCurrentItem();
                // Wraps from the last page back to the first: with 4 banners at index 3, 3 - 4 + 1
                // = 0.
                if (index == banners - 1) {
                    viewPager.setCurrentItem(index - banners + 1, true);
                } else {
                    viewPager.setCurrentItem(index + 1, true);
                }
            };

            // Local copies give the TimerTask references that stay non-null even after
            // stopAutoSwipe nulls the fields.
            final Handler handler = this.swipeHandler;
            final Runnable runnable = this.swipeRunnable;
            this.swipeTimer = new java.util.Timer();
            // The timer thread only posts the Runnable, because the ViewPager must be changed on
            // the main thread.
            this.swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    handler.post(runnable);
                }
            }, this.swipeDelay, this.swipeDelay);
        }
    }

    public final void stopAutoSwipe() {
        if (this.swipeTimer != null) {
            // cancel stops future runs, and purge drops the cancelled task from the timer's queue.
            this.swipeTimer.cancel();
            this.swipeTimer.purge();
            this.swipeTimer = null;
        }

        if (this.swipeHandler != null) {
            // Removes an advance that was already posted but has not run yet, so no swipe happens
            // after a pause.
            this.swipeHandler.removeCallbacks(this.swipeRunnable);
            this.swipeHandler = null;
        }
    }

    public void setAdapter() {
        if (viewPager == null) {
            return;
        }

        // With no images, no adapter is set and the pager stays empty.
        if (bannerImages == null || bannerImages.size() <= 0) {
            return;
        }

        NNBannerViewPagerAdapter nnBannerViewPagerAdapter = new NNBannerViewPagerAdapter(getActivity(), bannerImages, bannerProgressListener);
        viewPager.setAdapter(nnBannerViewPagerAdapter);
    }

    /**
     * Must be called before the view is created for the listener to reach the adapter that
     * setAdapter builds.
     */
    public void setBannerProgressListener(NNBannerViewPagerAdapter.BannerProgressListener bannerProgressListener) {
        this.bannerProgressListener = bannerProgressListener;
    }
}
