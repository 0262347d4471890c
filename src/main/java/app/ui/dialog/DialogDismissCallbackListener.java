/*
 * When an option picker dialog is dismissed, clears the TrendingTracker dialog-showing flag and
 * then runs the controller's dismissListener.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import app.trending.TrendingTracker;

import kotlin.jvm.internal.Intrinsics;

/**
 * Invoke the dismissListener callback and reset the dialog showing boolean
 */
public final class DialogDismissCallbackListener implements DialogInterface.OnDismissListener {

    public final OptionPickerDialog controller;

    public DialogDismissCallbackListener(OptionPickerDialog controller) {
        this.controller = controller;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(controller, "this$0");
        // The flag is cleared before the callback runs, so code in dismissListener already sees no
        // dialog as showing.
        TrendingTracker.instance.setDialogShowing(false);
        controller.dismissListener.invoke();
    }
}
