/*
 * Keeps a delivery method item's selected flag in step with its compound button. When the button
 * becomes checked, it also passes that method to the adapter's callback.
 */
package app.checkout.listeners;

import android.widget.CompoundButton;

import com.ixnevia.android.account.checkoutpreferences.model.DeliveryMethod;
import com.ixnevia.android.utils.ViewType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DeliveryMethodCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ViewType item;
    public final DeliveryMethodAdapter owner;

    public DeliveryMethodCheckedListener(ViewType item, DeliveryMethodAdapter owner) {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
        ((DeliveryMethod) item).setSelected(isChecked);

        // The flag is written before this check, so the callback sees the item already marked
        // selected. Unchecking only clears the flag and reports nothing.
        if (isChecked) {
            Function1<DeliveryMethod, Unit> callback = owner.getCallback();
            callback.invoke((DeliveryMethod) item);
        }
    }
}
