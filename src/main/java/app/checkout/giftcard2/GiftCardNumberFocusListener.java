/*
 * Focus listener that checks the gift card number when its field loses focus, reading the field's
 * text through the activity and passing it to the presenter.
 */
package app.checkout.giftcard2;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.checkout.card.giftcard.GiftCardActivity;

import app.ViewIds;

public final class GiftCardNumberFocusListener implements View.OnFocusChangeListener {
    public final GiftCardActivity activity;

    public GiftCardNumberFocusListener(GiftCardActivity giftCardActivity) {
        this.activity = giftCardActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus does nothing, so no check runs while the field is being edited; only
        // leaving the field triggers validation.
        if (!hasFocus) {
            GiftCardPresenter presenter = activity.getPresenter();
            // The text is read at the moment focus leaves, so the presenter checks the latest
            // input.
            String cardNumber = String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.gift_card_number_edit)).getText());
            presenter.validateGiftCardNumber(cardNumber);
        }
    }
}
