/*
 * Click handler that dismisses the base bottom sheet it was built with, whatever view was clicked.
 */
package app.bottomsheet.listeners;

import android.view.View;

import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet;

public final class BaseBottomSheetCloseClickListener implements View.OnClickListener {
    public final BaseBottomSheet sheet;

    public BaseBottomSheetCloseClickListener(BaseBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        sheet.dismiss();
    }

}
