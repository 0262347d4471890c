/*
 * Reports a toggle of an address row's checkbox to a two-argument callback, passing the new
 * checked state and that address's id.
 */
package app.address.list;

import android.widget.CompoundButton;

import com.ixnevia.android.account.address.model.AddressViewType;

import kotlin.jvm.functions.Function2;

public final class AddressCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final Function2 callback;
    public final AddressViewType item;

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A null callback makes every toggle a no-op, so a row can be bound without a listener.
        if (callback != null) {
            callback.invoke(isChecked, item.addressId());
        }
    }

    public AddressCheckedChangeListener(Function2 callback, AddressViewType item) {
        this.callback = callback;
        this.item = item;
    }
}
