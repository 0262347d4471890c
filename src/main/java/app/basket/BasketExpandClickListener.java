/*
 * Toggles the basket summary on click. It collapses the summary when the activity marks it as
 * expanded and expands it otherwise.
 */
package app.basket;

import android.view.View;

import com.ixnevia.android.basket.BasketActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BasketExpandClickListener implements View.OnClickListener {
    public final BasketActivity activity;

    public BasketExpandClickListener(BasketActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // The choice rests only on the activity's summaryExpanded flag, so that flag must reflect
        // the real on-screen state for the toggle to alternate.
        if (this.activity.summaryExpanded) {
            this.activity.collapseSummary(true);
        } else {
            this.activity.expandSummary();
        }
    }
}
