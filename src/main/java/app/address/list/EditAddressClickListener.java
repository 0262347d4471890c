/*
 * Opens the bound address for editing on click, but only when the item is a CheckoutAddress; any
 * other AddressViewType is ignored.
 */
package app.address.list;

import android.view.View;

import com.ixnevia.android.account.address.model.AddressViewType;
import com.ixnevia.android.orderhistory.model.CheckoutAddress;

public final class EditAddressClickListener implements View.OnClickListener {
    public final AddressViewType item;
    public final AddressViewHolder holder;

    @Override
    public final void onClick(View view) {
        CheckoutAddress address;
        // The instanceof test is also false for a null item, so a null item is skipped rather than
        // failing.
        if (item instanceof CheckoutAddress) {
            address = (CheckoutAddress) item;
        } else {
            address = null;
        }
        if (address != null) {
            holder.addressBook.editAddress(address);
        }
    }

    public EditAddressClickListener(AddressViewType item, AddressViewHolder holder) {
        this.item = item;
        this.holder = holder;
    }
}
