/*
 * Passes the id of a delivery address to the adapter's callback when that address's button becomes
 * checked.
 */
package app.checkout.listeners;

import android.widget.CompoundButton;

import com.ixnevia.android.utils.ViewType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ItemIdCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final DeliveryAddressAdapter owner;
    public final ViewType item;

    public ItemIdCheckedListener(DeliveryAddressAdapter owner, ViewType item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // Unchecking reports nothing. The id is read only when the button becomes checked, after
        // casting the item to DeliveryAddress, so the callback always gets the current value.
        if (isChecked) {
            Function1<String, Unit> callback = owner.callback;
            String id = ((DeliveryAddressAdapter.DeliveryAddress) item).getId();
            callback.invoke(id);
        }
    }
}
