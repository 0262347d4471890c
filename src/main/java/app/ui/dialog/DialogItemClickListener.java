/*
 * Forwards an item tap in a list picker dialog to the owner's itemSelected, along with the dialog
 * so the owner can act on it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Notify the dialog that an item has been selected
 */
public final class DialogItemClickListener implements AdapterView.OnItemClickListener {

    public final ListPickerDialog owner;
    public final Dialog dialog;

    public DialogItemClickListener(ListPickerDialog owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Dialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");

        // Only the adapter position is passed; the row view and id are ignored, so position 2
        // means the third row of the adapter.
        owner.itemSelected(position, dialog);
    }
}
