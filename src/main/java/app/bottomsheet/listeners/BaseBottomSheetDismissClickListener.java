/*
 * Click handler that closes a bottom sheet by handing the sheet's behavior and its current height
 * to safeLet, along with a BaseBottomSheetDismissAction bound to the same sheet.
 */
package app.bottomsheet.listeners;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import app.extensions.ExtensionsKt;
import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet;

/**
 * Runs the dismiss action when both the behavior and the sheet height are known,
 * otherwise dismisses the dialog directly.
 */
public final class BaseBottomSheetDismissClickListener implements View.OnClickListener {
    public final BaseBottomSheet sheet;

    public BaseBottomSheetDismissClickListener(BaseBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        BottomSheetBehavior bottomSheetBehavior = sheet.getBottomSheetBehavior();
        View bottomSheet = sheet.getBottomSheet();
        // The height is boxed only when the sheet view exists, so a missing view becomes a null
        // argument. Whenever safeLet returns null the dialog itself is dismissed, and nothing
        // happens if there is no dialog.
        if (ExtensionsKt.safeLet(bottomSheetBehavior,
                bottomSheet == null ? null : Integer.valueOf(bottomSheet.getHeight()), new BaseBottomSheetDismissAction(sheet)) == null) {
            Dialog dialog = sheet.getDialog();
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

}
