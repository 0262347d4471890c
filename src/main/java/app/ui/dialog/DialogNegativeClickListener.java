/*
 * Handles the secondary button of a message dialog: runs the owner's onSecondaryClick with the
 * dialog if one is set, otherwise dismisses the dialog itself, and in both cases clears the
 * TrendingTracker dialog-showing flag.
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
 * Invoke the negative callback or dismiss the dialog and reset
 * the is dialog showing boolean
 */
public final class DialogNegativeClickListener implements View.OnClickListener {

    public final MessageDialog owner;
    public final Dialog dialog;

    public DialogNegativeClickListener(MessageDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");

        Function1<DialogInterface, Unit> onSecondaryClick = owner.onSecondaryClick;
        Unit unit;
        // unit acts as a flag that stays null only when there is no callback, leaving dismissal to
        // this listener; with a callback the dialog stays open unless the callback closes it.
        if (onSecondaryClick == null) {
            unit = null;
        } else {
            onSecondaryClick.invoke(dialog);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            dialog.dismiss();
        }
        TrendingTracker.instance.setDialogShowing(false);
    }
}
