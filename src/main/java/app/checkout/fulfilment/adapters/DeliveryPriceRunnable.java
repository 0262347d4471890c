/*
 * Defers binding a price label. The adapter, holder, selection flag, formatted price and item are
 * captured at construction. When run, the adapter binds that text using the shipping method taken
 * from the item.
 */
package app.checkout.fulfilment.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.utils.ViewType;

public final class DeliveryPriceRunnable implements Runnable {
    public final DeliveryPassAdapter2 adapter;
    public final RecyclerView.ViewHolder holder;
    /**
     * Selection state as it stood when the runnable was created. It is not re-read at run time.
     */
    public final boolean isSelected;
    public final String formattedPrice;
    public final ViewType item;

    public DeliveryPriceRunnable(DeliveryPassAdapter2 adapter, RecyclerView.ViewHolder holder, boolean isSelected, String formattedPrice, ViewType item) {
        this.adapter = adapter;
        this.holder = holder;
        this.isSelected = isSelected;
        this.formattedPrice = formattedPrice;
        this.item = item;
    }

    @Override
    public final void run() {
        // The holder must be a DeliveryPassViewHolder and the item a DeliveryPassType, or this throws
        // ClassCastException.
        this.adapter.bindText((DeliveryPassAdapter2.DeliveryPassViewHolder) this.holder, this.isSelected, this.formattedPrice, ((DeliveryPassAdapter2.DeliveryPassType) this.item).getFromShippingMethod());
    }
}
