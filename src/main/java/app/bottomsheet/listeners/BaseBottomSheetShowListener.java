/*
 * Sets up a base bottom sheet when its dialog is shown: the dialog's design_bottom_sheet container
 * is made focusable and stored on the sheet. If the sheet has a behavior, its background, minimum
 * height, initial expansion, peek height and state callback are then set. onShown runs last in
 * every case, even with no container.
 */
package app.bottomsheet.listeners;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.ixnevia.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.ixnevia.android.shop.pdp.ProductDetailsActivity;
import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet;

public final class BaseBottomSheetShowListener implements DialogInterface.OnShowListener {
    public final BottomSheetDialog dialog;
    public final BaseBottomSheet baseSheet;

    public BaseBottomSheetShowListener(BottomSheetDialog dialog, BaseBottomSheet baseSheet) {
        this.dialog = dialog;
        this.baseSheet = baseSheet;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        FrameLayout layout = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
        if (layout != null) {
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            baseSheet.setBottomSheet(layout);
            BottomSheetBehavior<View> bottomSheetBehavior = baseSheet.getBottomSheetBehavior();
            if (bottomSheetBehavior != null) {
                // mutate() gives this container its own drawable state, so later changes to the
                // background do not reach other drawables loaded from the same resource.
                layout.setBackground(layout.getBackground().mutate());
                baseSheet.updateMinimumHeight();
                // Sheets on ProductDetailsActivity open fully expanded whatever
                // getFullyOpenBottomSheetOnCreate returns.
                if (baseSheet.getFullyOpenBottomSheetOnCreate() || baseSheet.getActivity() instanceof ProductDetailsActivity) {
                    baseSheet.setStateExpanded();
                    baseSheet.setAnimationState(1.0F);
                }
                bottomSheetBehavior.setPeekHeight(baseSheet.getPeekHeight());
                bottomSheetBehavior.setBottomSheetCallback(new BaseBottomSheetCallback(baseSheet));
            }
        }
        baseSheet.onShown();
    }

}
