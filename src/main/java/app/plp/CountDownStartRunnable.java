package app.plp;

import com.ixnevia.android.homescreen.model.CountDownResponse;
import com.ixnevia.android.shop.plp.ProductListActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts the activity's countdown timer with the timers carried by the captured countdown
 * response.
 */
public final class CountDownStartRunnable implements Runnable {
    public final ProductListActivity this$0;
    public final CountDownResponse $event;

    @Override // java.lang.Runnable
    public final void run() {
        ProductListActivity activity = this.this$0;
        CountDownResponse event = this.$event;
        ProductListActivity.Companion companion = ProductListActivity.companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Intrinsics.checkNotNullParameter(event, "$event");
        // Each getter in the chain is dereferenced, so a response without countdown data throws
        // here.
        activity.getCountdownTimer().start(event.getCountdownData().getTimers());
    }

    public CountDownStartRunnable(ProductListActivity productListActivity, CountDownResponse countDownResponse) {
        this.this$0 = productListActivity;
        this.$event = countDownResponse;
    }
}
