/*
 * Click handler that ignores the tapped view and sends disabledCardEntryClick to the gift card
 * activity's presenter.
 */
package app.checkout.giftcard2;

import android.view.View;

import com.ixnevia.android.checkout.card.giftcard.GiftCardActivity;

public final class DisabledCardEntryClickListener implements View.OnClickListener {
    public final GiftCardActivity activity;

    public DisabledCardEntryClickListener(GiftCardActivity giftCardActivity) {
        this.activity = giftCardActivity;
    }

    @Override
    public final void onClick(View view) {
        // The call is the same as in DisabledCardEntryButtonListener, so both listeners trigger
        // identical presenter behaviour.
        activity.getPresenter().disabledCardEntryClick();
    }
}
