/*
 * On click, runs the adapter's delivery callback, fetched from the adapter at click time rather
 * than captured when the listener is built.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

public final class DeliveryFirstClickListener implements View.OnClickListener {
    public final GiftCardButtonAdapter adapter;

    public DeliveryFirstClickListener(GiftCardButtonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.getDeliveryCallback().invoke();
    }
}
