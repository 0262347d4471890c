/*
 * On click, asks the activity to perform the GOTO_BAG action first and then closes the activity.
 */
package app.home;

import android.view.View;

import com.ixnevia.android.base.RIActivity;

public final class BagClickListener implements View.OnClickListener {

    public final RIActivity activity;

    public BagClickListener(RIActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.performAction("GOTO_BAG");
        activity.close();
    }
}
