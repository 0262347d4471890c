/*
 * Moves the module's banner carousel forward one page each time it runs, jumping back to page 0
 * from the last page so the carousel loops.
 */
package app.banner.carousel;

import androidx.viewpager2.widget.ViewPager2;

import com.cyrolor.framework.nnhomescreens.modules.banners.BannersModule;

import kotlin.jvm.internal.Intrinsics;

/**
 * Advances the banner carousel by one page, wrapping back to the first page after the last one.
 */
public final class BannerAutoScroll implements Runnable {

    public BannerAutoScroll(BannersModule module, int position) {
        this.module = module;
        this.position = position;
    }

    public final BannersModule module;
    public final int position;

    public final void run() {
        final BannersModule module = this.module;
        final int position = this.position;
        Intrinsics.checkNotNullParameter(module, "this$0");
        int currentPosition = module.getBannerCarousel().getCurrentItem();
        // position is treated as the page count: with position 3, current page 1 goes to page 2,
        // and current page 2 wraps to page 0.
        if (currentPosition == position - 1) {
            module.getBannerCarousel().setCurrentItem(0);
        } else {
            final ViewPager2 bannerCarousel = module.getBannerCarousel();
            bannerCarousel.setCurrentItem(currentPosition + 1);
        }
    }
}
