/*
 * Hands the captured payment method straight to the adapter's payment method callback on each
 * click, with none of the gift card or basket checks the checkout listener makes.
 */
package app.checkout.giftcard;

import android.view.View;

import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod;

public final class PaymentMethodClickListener implements View.OnClickListener {
    public final PaymentMethodAdapter adapter;
    public final PaymentMethod paymentMethod;

    public PaymentMethodClickListener(PaymentMethodAdapter adapter, PaymentMethod paymentMethod) {
        this.adapter = adapter;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.paymentMethodCallback.invoke(this.paymentMethod);
    }
}
