/*
 * Show handler for list bottom sheets: once the dialog is shown, it stores the design_bottom_sheet
 * container on the sheet and reads the behavior straight from that container. It then mutates the
 * background, updates the minimum height, expands the sheet when required, and installs the peek
 * height and a BaseListBottomSheetCallback. onShown runs afterwards even if no container is found.
 */
package app.bottomsheet.listeners;

import android.content.DialogInterface;
import android.widget.FrameLayout;

import com.ixnevia.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixnevia.android.shop.pdp.ProductDetailsActivity;
import com.ixnevia.android.utils.bottomsheets.BaseListBottomSheet;

public final class BaseListShowListener implements DialogInterface.OnShowListener {

    public final BottomSheetDialog dialog;
    public final BaseListBottomSheet sheet;

    public BaseListShowListener(BottomSheetDialog dialog, BaseListBottomSheet sheet) {
        this.dialog = dialog;
        this.sheet = sheet;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (layout != null) {
            sheet.setBottomSheet(layout);
            // BottomSheetBehavior.from throws IllegalArgumentException when the container has no
            // bottom sheet behavior in its layout params.
            BottomSheetBehavior behavior = BottomSheetBehavior.from(layout);
            layout.setBackground(layout.getBackground().mutate());
            sheet.updateMinimumHeight();
            if (sheet.getFullyOpenBottomSheetOnCreate() || sheet.getActivity() instanceof ProductDetailsActivity) {
                sheet.setStateExpanded();
                sheet.setAnimationState(1.0F);
            }
            behavior.setPeekHeight(sheet.getPeekHeight());
            behavior.setBottomSheetCallback(new BaseListBottomSheetCallback(sheet));
        }
        sheet.onShown();
    }

}
