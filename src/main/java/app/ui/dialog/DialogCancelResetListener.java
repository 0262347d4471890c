/*
 * Clears the TrendingTracker dialog-showing flag when a dialog is cancelled, for example by the
 * back button or a touch outside; having no state, it is shared as a single INSTANCE.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.trending.TrendingTracker;

/**
 * When the dialog is cancelled, reset the showing boolean
 */
public final class DialogCancelResetListener implements DialogInterface.OnCancelListener {

    public static final DialogCancelResetListener INSTANCE = new DialogCancelResetListener();

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        TrendingTracker.instance.setDialogShowing(false);
    }
}
