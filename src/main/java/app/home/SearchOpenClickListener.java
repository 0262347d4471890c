/*
 * Turns on the activity's search mode on click by calling searchEnabled(true).
 */
package app.home;

import android.view.View;

import com.ixnevia.android.base.RIActivity;

public final class SearchOpenClickListener implements View.OnClickListener {

    public final RIActivity activity;

    public SearchOpenClickListener(RIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.searchEnabled(true);
    }
}
