/*
 * Click handler that ignores the tapped view and calls changeAddressClicked on the card payment
 * activity's presenter.
 */
package app.checkout.payment.cardentry;

import android.view.View;

import com.ixnevia.android.checkout.card.carddetails.PayWithCardActivity;

public final class ChangeAddressClickListener implements View.OnClickListener {
    public final PayWithCardActivity activity;

    public ChangeAddressClickListener(PayWithCardActivity payWithCardActivity) {
        this.activity = payWithCardActivity;
    }

    @Override
    public final void onClick(View view) {
        // The presenter is fetched on every tap rather than stored.
        activity.getPresenter().changeAddressClicked();
    }
}
