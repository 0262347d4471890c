/*
 * Routes a click on a delivery address row to one of the adapter's two no-argument callbacks,
 * chosen by the item's delivery type flag.
 */
package app.checkout.listeners;

import android.view.View;

import com.ixnevia.android.utils.ViewType;

public final class DeliveryTypeClickListener implements View.OnClickListener {

    public final ViewType item;
    public final DeliveryAddressAdapter owner;

    public DeliveryTypeClickListener(ViewType item, DeliveryAddressAdapter owner) {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // A true flag runs addCallback and false runs findStoreCallback. Neither callback is given
        // the item.
        if (((DeliveryAddressAdapter.DeliveryAddress)item).getDeliveryType()) {
            owner.addCallback.invoke();
        } else {
            owner.findStoreCallback.invoke();
        }
    }
}
