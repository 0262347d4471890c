/*
 * Focus listener that reads the expiry field when it loses focus and passes the text to the card
 * payment presenter's validateCardExpiry.
 */
package app.checkout.payment.cardentry;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.ixnevia.android.checkout.card.carddetails.PayWithCardActivity;

import app.ViewIds;

public final class CardExpiryFocusListener implements View.OnFocusChangeListener {
    public final PayWithCardActivity activity;

    public CardExpiryFocusListener(PayWithCardActivity payWithCardActivity) {
        this.activity = payWithCardActivity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Only losing focus triggers the check; gaining focus does nothing.
        if (!hasFocus) {
            CardPaymentPresenter presenter = activity.getPresenter();
            // String.valueOf makes a null Editable the text "null", so the presenter never
            // receives null.
            String expiry = String.valueOf(((TextInputEditText) activity.findViewById(ViewIds.pay_with_card_expiry)).getText());
            presenter.validateCardExpiry(expiry);
        }
    }
}
