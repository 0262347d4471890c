/*
 * Click handler bound to one gift card that asks the gift card presenter to remove that card,
 * identified by its card number.
 */
package app.checkout.giftcard2;

import android.view.View;

import com.ixnevia.android.checkout.card.giftcard.GiftCardActivity;
import com.ixnevia.android.checkout.card.giftcard.model.GiftCard;

public final class RemoveGiftCardClickListener implements View.OnClickListener {
    public final GiftCardActivity activity;
    /**
     * The card is fixed when the listener is built, so each card row needs its own listener
     * instance.
     */
    public final GiftCard card;

    public RemoveGiftCardClickListener(GiftCardActivity giftCardActivity, GiftCard giftCard) {
        this.activity = giftCardActivity;
        this.card = giftCard;
    }

    @Override
    public final void onClick(View view) {
        // Removal is keyed by card number alone.
        activity.getPresenter().removeGiftCard(card.getCardNumber());
    }
}
