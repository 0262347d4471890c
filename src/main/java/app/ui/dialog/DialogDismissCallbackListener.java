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
        OptionPickerDialog this$0 = controller;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The flag is cleared before the owner's callback runs, so that callback can show another
        // dialog.
        TrendingTracker.instance.setDialogShowing(false);
        this$0.dismissListener.invoke();
    }
}
