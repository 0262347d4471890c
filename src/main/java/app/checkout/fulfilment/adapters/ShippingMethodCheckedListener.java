/*
 * Reports the item's shipping method through the adapter's callback when its button becomes
 * checked.
 */
package app.checkout.fulfilment.adapters;

import android.widget.CompoundButton;

import com.ixnevia.android.utils.ViewType;

public final class ShippingMethodCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final DeliveryMethodAdapter adapter;
    public final ViewType item;

    public ShippingMethodCheckedListener(DeliveryMethodAdapter adapter, ViewType item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking does nothing, so only changes to checked reach the callback. The item must be
        // a DeliveryMethod2, or the cast throws.
        if (isChecked) {
            this.adapter.getCallback().invoke(((DeliveryMethodAdapter.DeliveryMethod2) this.item).getShippingMethod());
        }
    }
}
