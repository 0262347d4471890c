/*
 * Reports the delivery type of one adapter item through the adapter's callback on each click.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

import com.ixnevia.android.utils.ViewType;

public final class DeliveryTypeClickListener implements View.OnClickListener {
    public final DeliveryAddressAdapter adapter;
    public final ViewType item;

    public DeliveryTypeClickListener(DeliveryAddressAdapter adapter, ViewType item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The item must be a DeliveryTypeItem, or the cast throws ClassCastException at click time
        // rather than at construction.
        this.adapter.getCallback().invoke(((DeliveryAddressAdapter.DeliveryTypeItem) this.item).getDeliveryType());
    }
}
