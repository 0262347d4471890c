package app.basket;

import android.view.View;

import com.ixnevia.android.basket.BasketActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Click target that always collapses the basket summary, whatever its current state.
 */
public final class BasketSummaryToggleListener implements View.OnClickListener {
    public final BasketActivity activity;

    public BasketSummaryToggleListener(BasketActivity basketActivity) {
        this.activity = basketActivity;
    }

    public final void onClick(View view) {
        BasketActivity basketActivity = this.activity;
        int i = BasketActivity.NONE;
        Intrinsics.checkNotNullParameter(basketActivity, "this$0");
        // True is passed on every click from this listener.
        basketActivity.collapseSummary(true);
    }
}
