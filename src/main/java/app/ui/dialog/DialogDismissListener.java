package app.ui.dialog;

import android.content.DialogInterface;

import app.trending.TrendingTracker;

/**
 * Resets the TrendingTracker's dialog showing flag once the dialog
 * has been dismissed
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * One shared stateless instance; it holds no per-dialog data, so every dialog can reuse it.
     */
    public static final DialogDismissListener INSTANCE = new DialogDismissListener();

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Clears the tracker's showing flag so the next dialog is allowed to appear.
        TrendingTracker.instance.setDialogShowing(false);
    }
}
