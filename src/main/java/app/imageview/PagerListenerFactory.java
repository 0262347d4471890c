package app.imageview;

import androidx.viewpager.widget.ViewPager;

import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators;

/**
 * Page-change listeners that move an indicator row's selection with its pager. The animation type
 * is applied by the indicators themselves when they restyle the circles.
 */
public final class PagerListenerFactory {

    private PagerListenerFactory() {
    }

    public static ViewPager.OnPageChangeListener getAnimatedOnPageChangeListener(final NNPagerIndicators indicators, int pageChangeAnimation) {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicators.setSelectedPosition(position);
            }
        };
    }
}
