/*
 * Snackbar action handler: a click issues GOTO_BAG on the activity, then dismisses the snackbar
 * captured at construction.
 */
package app.instore;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.ixnevia.android.instore.InStoreSizeActivity;

public final class SnackbarBagClickListener implements View.OnClickListener {
    public final InStoreSizeActivity activity;
    public final Snackbar snackbar;

    public SnackbarBagClickListener(InStoreSizeActivity activity, Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View v) {
        activity.performAction("GOTO_BAG");
        snackbar.dismiss();
    }

}
