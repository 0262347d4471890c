package app.bottomsheet.listeners;

import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that closes the bottom sheet's dialog.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final CollectionBottomSheet bottomSheet;

    public DialogDismissClickListener(CollectionBottomSheet collectionBottomSheet) {
        this.bottomSheet = collectionBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        DialogFragment dialogFragment = this.bottomSheet;
        CollectionBottomSheet.Companion companion = CollectionBottomSheet.P;
        Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
        Dialog dialog = dialogFragment.getDialog();
        // getDialog() is null before the dialog is created or after it is torn down, so the click
        // does nothing then.
        if (dialog == null) {
            return;
        }
        dialog.dismiss();
    }
}
