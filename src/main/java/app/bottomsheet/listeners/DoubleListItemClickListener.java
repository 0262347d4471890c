/*
 * Handles a tap on one row of the double list sheet's adapter. Rows whose item reports
 * isClickEnabled false ignore the tap. Otherwise the adapter's isFirstTab flag picks which of the
 * sheet's two callbacks, firstItemCallback or secondItemCallback, receives the item, and the
 * sheet's dialog is dismissed afterwards either way.
 */
package app.bottomsheet.listeners;

import android.app.Dialog;
import android.view.View;

import com.ixnevia.android.utils.bottomsheets.DoubleListBottomSheet;
import com.ixnevia.android.utils.bottomsheets.model.BottomsheetInterface;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DoubleListItemClickListener implements View.OnClickListener {
    public final BottomsheetInterface item;
    public final DoubleListBottomSheet.ItemsAdapter listBottomSheetItemOwner;
    public final DoubleListBottomSheet doubleListBottomSheet;

    public DoubleListItemClickListener(BottomsheetInterface bottomsheetInterface, DoubleListBottomSheet.ItemsAdapter itemsAdapter, DoubleListBottomSheet doubleListBottomSheet) {
        this.item = bottomsheetInterface;
        this.listBottomSheetItemOwner = itemsAdapter;
        this.doubleListBottomSheet = doubleListBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(item, "$item");
        Intrinsics.checkNotNullParameter(listBottomSheetItemOwner, "this$0");
        Intrinsics.checkNotNullParameter(doubleListBottomSheet, "this$1");
        // Disabled items return without calling a callback or closing the dialog.
        if (item.isClickEnabled()) {
            // isFirstTab is read at click time, not when the listener was built, so switching tabs
            // on the adapter changes which callback gets the item.
            if (listBottomSheetItemOwner.isFirstTab) {
                Function1 firstItemCallback = doubleListBottomSheet.firstItemCallback;
                // A missing callback is skipped, but the dialog is still dismissed.
                if (firstItemCallback != null) {
                    firstItemCallback.invoke(item);
                }
                Dialog dialog = doubleListBottomSheet.getDialog();
                if (dialog == null) {
                    return;
                }
                dialog.dismiss();
                return;
            }
            Function1 secondItemCallback = doubleListBottomSheet.secondItemCallback;
            if (secondItemCallback != null) {
                secondItemCallback.invoke(item);
            }
            Dialog dialog = doubleListBottomSheet.getDialog();
            if (dialog == null) {
                return;
            }
            dialog.dismiss();
        }
    }
}
