/*
 * On click, runs the first option callback read from the adapter's field. The clicked view is
 * ignored.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

public final class OptionFirstClickListener implements View.OnClickListener {
    public final PaymentSectionAdapter adapter;

    public OptionFirstClickListener(PaymentSectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.firstOptionCallback.invoke();
    }
}
