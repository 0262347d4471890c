/*
 * Click handler that ignores the tapped view and sends scanClicked to the gift card activity's
 * presenter.
 */
package app.checkout.giftcard2;

import android.view.View;

import com.ixnevia.android.checkout.card.giftcard.GiftCardActivity;

public final class GiftCardScanButtonListener implements View.OnClickListener {
    public final GiftCardActivity activity;

    public GiftCardScanButtonListener(GiftCardActivity giftCardActivity) {
        this.activity = giftCardActivity;
    }

    @Override
    public final void onClick(View view) {
        // No state is kept between taps.
        activity.getPresenter().scanClicked();
    }
}
