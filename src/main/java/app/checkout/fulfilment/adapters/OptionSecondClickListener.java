/*
 * On click, runs the adapter's second option callback, read from its field when the click happens.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

public final class OptionSecondClickListener implements View.OnClickListener {
    public final PaymentSectionAdapter adapter;

    public OptionSecondClickListener(PaymentSectionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.secondOptionCallback.invoke();
    }
}
