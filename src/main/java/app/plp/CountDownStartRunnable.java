/*
 * Runnable that starts the product list activity's countdown timer with the timers carried by a
 * countdown event.
 */
package app.plp;

import com.ixnevia.android.homescreen.model.CountDownResponse;
import com.ixnevia.android.shop.plp.ProductListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CountDownStartRunnable implements Runnable {
    public final ProductListActivity activity;
    public final CountDownResponse event;

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(this.event, "$event");
        // The timers are read from the event when the runnable executes, not when it is
        // constructed.
        this.activity.getCountdownTimer().start(this.event.getCountdownData().getTimers());
    }

    public CountDownStartRunnable(ProductListActivity activity, CountDownResponse event) {
        this.activity = activity;
        this.event = event;
    }
}
