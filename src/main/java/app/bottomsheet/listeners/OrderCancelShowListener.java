/*
 * Show handler for the order cancel sheet: once the dialog's design_bottom_sheet container is
 * found, it is stored on the sheet. The sheet's onShown and onCloseButton hooks then run, and the
 * sheet opens fully expanded. Nothing runs, onShown included, when the container is missing.
 */
package app.bottomsheet.listeners;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.ixnevia.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixnevia.android.utils.bottomsheets.OrderCancelBottomSheet;

public final class OrderCancelShowListener implements DialogInterface.OnShowListener {

    public final BottomSheetDialog dialog;
    public final OrderCancelBottomSheet sheet;

    public OrderCancelShowListener(BottomSheetDialog dialog, OrderCancelBottomSheet sheet) {
        this.dialog = dialog;
        this.sheet = sheet;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (layout != null) {
            sheet.setBottomSheet(layout);
            sheet.onShown();
            sheet.onCloseButton();
            BottomSheetBehavior behavior = BottomSheetBehavior.from(layout);
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // With skipCollapsed set, a sheet being hidden goes past the collapsed state instead
            // of stopping there.
            behavior.setSkipCollapsed(true);
        }
    }

}
