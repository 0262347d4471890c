/*
 * Focus listener that reads the card number field when it loses focus and hands the text to the
 * card payment presenter's validateCardNumber.
 */
package app.checkout.payment.cardentry;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.checkout.card.carddetails.PayWithCardActivity;

import app.ViewIds;

public final class CardNumberFocusListener implements View.OnFocusChangeListener {
    public final PayWithCardActivity activity;

    public CardNumberFocusListener(PayWithCardActivity payWithCardActivity) {
        this.activity = payWithCardActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus returns without work, so no check runs while the number is being typed.
        if (!hasFocus) {
            CardPaymentPresenter presenter = activity.getPresenter();
            // The text is read when focus leaves, so the latest input is validated.
            String cardNumber = String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.pay_with_card_number)).getText());
            presenter.validateCardNumber(cardNumber);
        }
    }
}
