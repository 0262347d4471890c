/*
 * Runnable that tells the basket activity its demo has completed when it runs. The work happens on
 * whatever thread runs it.
 */
package app.basket;

import com.ixnevia.android.basket.BasketActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BasketDemoCompletedRunnable implements Runnable {
    public final BasketActivity activity;

    public BasketDemoCompletedRunnable(BasketActivity activity) {
        this.activity = activity;
    }

    /**
     * The activity is captured at construction, so running this after that activity has gone still
     * calls demoCompleted on it.
     */
    public final void run() {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.demoCompleted();
    }
}
