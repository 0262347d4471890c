/*
 * Focus listener that validates the gift card PIN when its field loses focus, reading the text
 * through the activity and passing it to validatePINNumber.
 */
package app.checkout.giftcard2;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.checkout.card.giftcard.GiftCardActivity;

import app.ViewIds;

public final class PinNumberFocusListener implements View.OnFocusChangeListener {
    public final GiftCardActivity activity;

    public PinNumberFocusListener(GiftCardActivity giftCardActivity) {
        this.activity = giftCardActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only losing focus counts; gaining focus returns without work, so the check runs once per
        // exit from the field.
        if (!hasFocus) {
            GiftCardPresenter presenter = activity.getPresenter();
            // A null Editable becomes the text "null" through String.valueOf.
            String pinNumber = String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.gift_card_pin_number_edit)).getText());
            presenter.validatePINNumber(pinNumber);
        }
    }
}
