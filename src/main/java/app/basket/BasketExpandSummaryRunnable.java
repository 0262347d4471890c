/*
 * Runnable that expands the basket summary on the captured activity each time it runs. Unlike the
 * click toggle, it never collapses the summary.
 */
package app.basket;

import com.ixnevia.android.basket.BasketActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BasketExpandSummaryRunnable implements Runnable {
    public final BasketActivity activity;

    public BasketExpandSummaryRunnable(BasketActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.expandSummary();
    }
}
