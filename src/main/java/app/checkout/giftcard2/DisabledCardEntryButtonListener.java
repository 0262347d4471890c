/*
 * Click handler that ignores the tapped view and reports the tap to the gift card presenter as
 * disabledCardEntryClick.
 */
package app.checkout.giftcard2;

import android.view.View;

import com.ixnevia.android.checkout.card.giftcard.GiftCardActivity;

public final class DisabledCardEntryButtonListener implements View.OnClickListener {
    public final GiftCardActivity activity;

    public DisabledCardEntryButtonListener(GiftCardActivity giftCardActivity) {
        this.activity = giftCardActivity;
    }

    @Override
    public final void onClick(View view) {
        // The presenter is looked up on each tap, so the handler holds no state beyond the
        // activity.
        activity.getPresenter().disabledCardEntryClick();
    }
}
