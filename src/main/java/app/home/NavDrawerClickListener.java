/*
 * Opens the activity's navigation drawer when the attached view is clicked.
 */
package app.home;

import android.view.View;

import com.ixnevia.android.base.RIActivity;

public final class NavDrawerClickListener implements View.OnClickListener {

    public final RIActivity activity;

    public NavDrawerClickListener(RIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showNavDrawer();
    }
}
