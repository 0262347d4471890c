/*
 * Calls the order history activity's performAction with the category string captured when the
 * listener was built, ignoring which view was clicked.
 */
package app.orderhistory;

import android.view.View;

import com.ixnevia.android.orderhistory.OrderHistoryActivity;

public final class ActionClickListener implements android.view.View.OnClickListener {
    public final OrderHistoryActivity activity;
    /**
     * Fixed per instance, so views that need different categories each need their own listener.
     */
    public final java.lang.String genderCategory;

    public ActionClickListener(OrderHistoryActivity activity, java.lang.String genderCategory) {
        this.activity = activity;
        this.genderCategory = genderCategory;
    }

    @Override
    public final void onClick(View view) {
        activity.performAction(genderCategory);
    }
}
