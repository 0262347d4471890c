/*
 * Requests deletion of the bound address on click, passing its id and the holder's adapter
 * position.
 */
package app.address.list;

import android.view.View;

import com.ixnevia.android.account.address.model.AddressViewType;

public final class DeleteAddressClickListener implements View.OnClickListener {
    public final AddressViewHolder holder;
    public final AddressViewType item;

    @Override
    public final void onClick(View view) {
        // The position is read at click time, so it reflects moves since binding; it is
        // NO_POSITION (-1) if the holder is no longer bound.
        holder.addressBook.deleteAddress(item.addressId(), holder.getBindingAdapterPosition());
    }

    public DeleteAddressClickListener(AddressViewHolder holder, AddressViewType item) {
        this.holder = holder;
        this.item = item;
    }
}
