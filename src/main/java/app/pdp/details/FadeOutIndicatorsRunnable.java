/*
 * Runnable that, when run, animates the given pager indicators' alpha to 0 over 500 milliseconds.
 */
package app.pdp.details;

import com.cyrolor.framework.nnviews.imaging.NNPagerIndicators;

import com.bartoszlipinski.viewpropertyobjectanimator.ViewPropertyObjectAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class FadeOutIndicatorsRunnable implements Runnable {
    public final NNPagerIndicators indicators;

    @Override /* java.lang.Runnable */
    public final void run() {
        Intrinsics.checkNotNullParameter(this.indicators, "$indicators");
        // Alpha 0 hides the indicators without changing their visibility, so they still take up
        // layout space.
        ViewPropertyObjectAnimator.animate(this.indicators).alpha(0.0f).setDuration(500L).start();
    }

    public FadeOutIndicatorsRunnable(NNPagerIndicators indicators) {
        this.indicators = indicators;
    }
}
