/*
 * On click, runs the adapter's retry callback, read from its field at click time. The clicked view
 * is ignored.
 */
package app.checkout.giftcard;

import android.view.View;

public final class PaymentMethodRetryClickListener implements View.OnClickListener {
    public final PaymentMethodAdapter adapter;

    public PaymentMethodRetryClickListener(PaymentMethodAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.retryCallback.invoke();
    }
}
