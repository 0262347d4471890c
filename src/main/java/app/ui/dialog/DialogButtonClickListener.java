/*
 * Routes a button tap in a list picker dialog to the owner's negativeButtonClick callback, handing
 * it the dialog so the callback can dismiss or inspect it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Pass the dialog to the owner's button click callback
 */
public final class DialogButtonClickListener implements View.OnClickListener {

    public final ListPickerDialog owner;

    public final Dialog dialog;

    public DialogButtonClickListener(ListPickerDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");

        // Invoked without a null check, so the owner must have negativeButtonClick set.
        owner.negativeButtonClick.invoke(dialog);
    }
}
