/*
 * Turns off the activity's search mode on click by calling searchEnabled(false).
 */
package app.home;

import android.view.View;

import com.ixnevia.android.base.RIActivity;

public final class SearchCloseClickListener implements View.OnClickListener {

    public final RIActivity activity;

    public SearchCloseClickListener(RIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchEnabled(false);
    }
}
