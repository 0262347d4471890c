package app.basket;

import com.ixnevia.android.basket.BasketActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred task that expands the basket summary once it runs.
 */
public final class BasketExpandSummaryRunnable implements Runnable {
    public final BasketActivity activity;

    public BasketExpandSummaryRunnable(BasketActivity basketActivity) {
        this.activity = basketActivity;
    }

    public final void run() {
        BasketActivity basketActivity = this.activity;
        int i = BasketActivity.NONE;
        Intrinsics.checkNotNullParameter(basketActivity, "this$0");
        // Calls expandSummary unconditionally, unlike the toggle listener.
        basketActivity.expandSummary();
    }
}
