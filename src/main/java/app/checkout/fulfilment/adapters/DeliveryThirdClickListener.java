/*
 * On click, invokes the delegate's summary callback, read from its field at click time, so the
 * listener holds only the delegate.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

public final class DeliveryThirdClickListener implements View.OnClickListener {
    public final GiftCardSummaryDelegate delegate;

    public DeliveryThirdClickListener(GiftCardSummaryDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View view) {
        this.delegate.summaryClickCallback.invoke();
    }
}
