/*
 * Closes the collection sheet's dialog when the bound view is clicked.
 */
package app.bottomsheet.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet;
import kotlin.jvm.internal.Intrinsics;

public final class DialogDismissClickListener implements View.OnClickListener {
    public final CollectionBottomSheet bottomSheet;

    public DialogDismissClickListener(CollectionBottomSheet collectionBottomSheet) {
        this.bottomSheet = collectionBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
        Dialog dialog = bottomSheet.getDialog();
        // When getDialog returns null there is nothing to close, so the click does nothing.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }
}
