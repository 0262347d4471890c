/*
 * Click handler that reads the gift card number and PIN fields from the gift card activity and
 * passes both strings to the presenter's addGiftCard.
 */
package app.checkout.giftcard2;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.checkout.card.giftcard.GiftCardActivity;

import app.ViewIds;

public final class AddGiftCardClickListener implements View.OnClickListener {
    public final GiftCardActivity activity;

    public AddGiftCardClickListener(GiftCardActivity giftCardActivity) {
        this.activity = giftCardActivity;
    }

    @Override
    public final void onClick(View view) {
        GiftCardPresenter presenter = activity.getPresenter();
        // String.valueOf turns a null Editable into the text "null" instead of throwing, so
        // addGiftCard always gets non-null strings.
        String cardNumber = String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.gift_card_number_edit)).getText());
        String pinNumber = String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.gift_card_pin_number_edit)).getText());
        presenter.addGiftCard(cardNumber, pinNumber);
    }
}
