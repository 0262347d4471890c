/*
 * Handles the primary button of a message dialog by calling the owner's onPrimaryClick with the
 * dialog, or dismissing the dialog when no such callback is set.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import app.trending.TrendingTracker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Invoke the positive callback or dismiss the dialog and reset
 * the is dialog showing boolean
 */
public final class DialogPositiveClickListener implements View.OnClickListener {

    public final MessageDialog owner;
    public final Dialog dialog;

    public DialogPositiveClickListener(MessageDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");

        Function1<DialogInterface, Unit> onPrimaryClick = owner.onPrimaryClick;
        Unit unit;
        // A null unit means no callback ran, and only then is the dialog dismissed here; a set
        // callback is responsible for closing the dialog.
        if (onPrimaryClick == null) {
            unit = null;
        } else {
            onPrimaryClick.invoke(dialog);
            unit = Unit.INSTANCE;
        }

        if (unit == null) {
            dialog.dismiss();
        }
        // Runs on both paths, so the flag is cleared even if the callback leaves the dialog open.
        TrendingTracker.instance.setDialogShowing(false);
    }
}
