/*
 * Removes the gift card bound to this listener when clicked: the sheet's spinner is shown, then
 * CheckoutApi.removeGiftCard is called with the card number and two handlers tied to the sheet.
 */
package app.bottomsheet.listeners;

import android.view.View;

import com.ixnevia.android.checkout.card.giftcard.model.GiftCard;
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet;

import app.checkout.callbacks.CheckoutApi;

public final class GiftCardRemoveClickListener implements View.OnClickListener {

    public final GiftCardBottomSheet sheet;
    public final GiftCard giftCard;

    public GiftCardRemoveClickListener(GiftCardBottomSheet sheet, GiftCard giftCard) {
        this.sheet = sheet;
        this.giftCard = giftCard;
    }

    @Override
    public final void onClick(View v) {
        String cardNumber = giftCard.getCardNumber();
        sheet.showSpinner();
        // A null card number is sent as an empty string.
        CheckoutApi.INSTANCE.removeGiftCard(cardNumber == null ? "" : cardNumber,
                new GiftCardResetAction(sheet), new ErrorMessageHandler(sheet));
    }

}
