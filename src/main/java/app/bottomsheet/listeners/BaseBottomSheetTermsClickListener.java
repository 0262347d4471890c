/*
 * Forwards a click to the sheet's buttonTermsClick and ignores which view was clicked; the sheet
 * is fixed at construction.
 */
package app.bottomsheet.listeners;

import android.view.View;

import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet;

public final class BaseBottomSheetTermsClickListener implements View.OnClickListener {
    public final BaseBottomSheet sheet;

    public BaseBottomSheetTermsClickListener(BaseBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        sheet.buttonTermsClick();
    }

}
