/*
 * Marks the bound address as default on click by passing its id to the address book reached
 * through the row holder; the item is fixed when the listener is created.
 */
package app.address.list;

import android.view.View;

import com.ixnevia.android.account.address.model.AddressViewType;

public final class DefaultAddressClickListener implements View.OnClickListener {
    public final AddressViewHolder holder;
    public final AddressViewType item;

    @Override
    public final void onClick(View view) {
        holder.addressBook.setDefaultAddress(item.addressId());
    }

    public DefaultAddressClickListener(AddressViewHolder holder, AddressViewType item) {
        this.holder = holder;
        this.item = item;
    }
}
