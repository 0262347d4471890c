/*
 * On click, runs the gift card callback fetched from the adapter at click time. The clicked view
 * itself is not used.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

public final class DeliverySecondClickListener implements View.OnClickListener {
    public final GiftCardButtonAdapter adapter;

    public DeliverySecondClickListener(GiftCardButtonAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        this.adapter.getGiftCardCallback().invoke();
    }
}
