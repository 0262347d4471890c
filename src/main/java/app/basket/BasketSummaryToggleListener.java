/*
 * Collapses the basket summary on click. Unlike the expand toggle, it always collapses, whatever
 * the current summary state.
 */
package app.basket;

import android.view.View;

import com.ixnevia.android.basket.BasketActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BasketSummaryToggleListener implements View.OnClickListener {
    public final BasketActivity activity;

    public BasketSummaryToggleListener(BasketActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // The activity is not checked for an expanded summary first, so collapseSummary runs even
        // when the summary is already collapsed.
        this.activity.collapseSummary(true);
    }
}
