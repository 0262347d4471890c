package app.ui.dialog;

import android.content.DialogInterface;

import app.trending.TrendingTracker;

/**
 * When the dialog is cancelled, reset the showing boolean
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Stateless singleton shared across dialogs.
     */
    public static final DialogCancelListener INSTANCE = new DialogCancelListener();

    @Override
    public final void onCancel(DialogInterface dialog) {
        // A cancel is followed by a dismiss, so the flag may be cleared twice; clearing it again
        // has no further effect.
        TrendingTracker.instance.setDialogShowing(false);
    }
}
