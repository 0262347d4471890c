/*
 * Closes the stored activity when the attached view is clicked.
 */
package app.home;

import android.view.View;

import com.ixnevia.android.base.RIActivity;

public final class ActivityCloseClickListener implements View.OnClickListener {

    public final RIActivity activity;

    public ActivityCloseClickListener(RIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.close();
    }
}
