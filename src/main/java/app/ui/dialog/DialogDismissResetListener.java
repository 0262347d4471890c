package app.ui.dialog;

import android.content.DialogInterface;

import app.trending.TrendingTracker;

/**
 * Reset the dialog showing flag when the dialog is dismissed
 */
public final class DialogDismissResetListener implements DialogInterface.OnDismissListener {

    /**
     * Stateless singleton; a single instance serves every dialog.
     */
    public static final DialogDismissResetListener INSTANCE = new DialogDismissResetListener();

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Clears the flag on every dismissal, whatever caused it.
        TrendingTracker.instance.setDialogShowing(false);
    }
}
