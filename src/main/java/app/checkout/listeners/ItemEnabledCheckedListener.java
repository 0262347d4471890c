/*
 * Mirrors a header item's compound button into the item's enabled flag. It then runs one of two
 * adapter callbacks, chosen by the new state.
 */
package app.checkout.listeners;

import android.widget.CompoundButton;

import com.ixnevia.android.utils.ViewType;

public final class ItemEnabledCheckedListener implements CompoundButton.OnCheckedChangeListener {

    public final ViewType item;

    public final HeaderAdapter owner;

    public ItemEnabledCheckedListener(ViewType item, HeaderAdapter owner) {
        this.item = item;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, final boolean isChecked) {
        ((HeaderAdapter.HeaderItem) item).setEnabled(isChecked);

        // The flag is set before either callback runs. Checking runs callback and unchecking runs
        // disableCallback, so every change triggers exactly one of them.
        if (isChecked) {
            owner.callback.invoke();
        } else {
            owner.disableCallback.invoke();
        }
    }
}
