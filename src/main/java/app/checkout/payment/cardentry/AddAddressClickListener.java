/*
 * Click handler that ignores the tapped view and calls addAddressClicked on the card payment
 * activity's presenter.
 */
package app.checkout.payment.cardentry;

import android.view.View;

import com.ixnevia.android.checkout.card.carddetails.PayWithCardActivity;

public final class AddAddressClickListener implements View.OnClickListener {
    public final PayWithCardActivity activity;

    public AddAddressClickListener(PayWithCardActivity payWithCardActivity) {
        this.activity = payWithCardActivity;
    }

    @Override
    public final void onClick(View view) {
        // The presenter is looked up on each tap.
        activity.getPresenter().addAddressClicked();
    }
}
