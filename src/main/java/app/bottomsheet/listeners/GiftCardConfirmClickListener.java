/*
 * Calls the gift card sheet's resetEntry on click, the same call the retry listener makes; the
 * clicked view is not read.
 */
package app.bottomsheet.listeners;

import android.view.View;

import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet;

public final class GiftCardConfirmClickListener implements View.OnClickListener {
    public final GiftCardBottomSheet sheet;

    public GiftCardConfirmClickListener(GiftCardBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        sheet.resetEntry();
    }
}
