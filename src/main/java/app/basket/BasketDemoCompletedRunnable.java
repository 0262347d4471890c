package app.basket;

import com.ixnevia.android.basket.BasketActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred task that tells the basket activity its demo has finished.
 */
public final class BasketDemoCompletedRunnable implements Runnable {
    public final BasketActivity activity;

    public BasketDemoCompletedRunnable(BasketActivity basketActivity) {
        this.activity = basketActivity;
    }

    public final void run() {
        BasketActivity basketActivity = this.activity;
        int i = BasketActivity.NONE;
        Intrinsics.checkNotNullParameter(basketActivity, "this$0");
        // Runs on whatever thread posted it; the activity must still be usable when it fires.
        basketActivity.demoCompleted();
    }
}
