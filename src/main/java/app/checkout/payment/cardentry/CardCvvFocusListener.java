/*
 * Focus listener that validates the card CVV when its field loses focus, reading the CVV and card
 * number fields and passing both to the card payment presenter.
 */
package app.checkout.payment.cardentry;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.checkout.card.carddetails.PayWithCardActivity;

import app.ViewIds;

public final class CardCvvFocusListener implements View.OnFocusChangeListener {
    public final PayWithCardActivity activity;

    public CardCvvFocusListener(PayWithCardActivity payWithCardActivity) {
        this.activity = payWithCardActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus is ignored, so validation runs only when the user leaves the field.
        if (!hasFocus) {
            CardPaymentPresenter presenter = activity.getPresenter();
            String cvv = String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.pay_with_card_cvv)).getText());
            // The card number is read from its own field at this moment, so validateCardCvv
            // receives the number as currently entered, not any earlier validated value.
            String cardNumber = String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.pay_with_card_number)).getText());
            presenter.validateCardCvv(cvv, cardNumber);
        }
    }
}
