/*
 * Cancels the gift card sheet through its cancel method when the bound view is clicked; the
 * clicked view is not used.
 */
package app.bottomsheet.listeners;

import android.view.View;

import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet;

public final class GiftCardCancelClickListener implements View.OnClickListener {
    public final GiftCardBottomSheet sheet;

    public GiftCardCancelClickListener(GiftCardBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        sheet.cancel();
    }
}
