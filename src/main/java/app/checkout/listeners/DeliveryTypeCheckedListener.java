/*
 * Reports the chosen delivery type to the adapter's callback when a button becomes checked. It
 * stores no selection state itself.
 */
package app.checkout.listeners;

import android.widget.CompoundButton;

import com.ixnevia.android.utils.ViewType;

public final class DeliveryTypeCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final DeliveryTypeAdapter owner;
    public final ViewType item;

    public DeliveryTypeCheckedListener(DeliveryTypeAdapter owner, ViewType item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Unchecking is ignored. The callback gets only the type value, read after casting the
        // item to DeliveryTypeItem.
        if (isChecked) {
            owner.getCallback().invoke(((DeliveryTypeAdapter.DeliveryTypeItem) item).getType());
        }
    }
}
