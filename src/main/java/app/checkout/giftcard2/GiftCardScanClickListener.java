/*
 * Click handler that ignores the tapped view and calls scanClicked on the gift card activity's
 * presenter.
 */
package app.checkout.giftcard2;

import android.view.View;

import com.ixnevia.android.checkout.card.giftcard.GiftCardActivity;

public final class GiftCardScanClickListener implements View.OnClickListener {
    public final GiftCardActivity activity;

    public GiftCardScanClickListener(GiftCardActivity giftCardActivity) {
        this.activity = giftCardActivity;
    }

    @Override
    public final void onClick(View view) {
        // This is the same call GiftCardScanButtonListener makes.
        activity.getPresenter().scanClicked();
    }
}
