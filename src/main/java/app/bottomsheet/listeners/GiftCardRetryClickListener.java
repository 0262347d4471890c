/*
 * Retry click handler that only calls resetEntry on the gift card sheet it was built with; the
 * clicked view is ignored.
 */
package app.bottomsheet.listeners;

import android.view.View;

import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet;

public final class GiftCardRetryClickListener implements View.OnClickListener {
    public final GiftCardBottomSheet sheet;

    public GiftCardRetryClickListener(GiftCardBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public final void onClick(View v) {
        sheet.resetEntry();
    }
}
