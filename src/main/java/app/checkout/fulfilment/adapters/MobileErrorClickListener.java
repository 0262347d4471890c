/*
 * On click, tells the delegate's callback, as a boolean, whether the item's mobile field is marked
 * required.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

import com.ixnevia.android.utils.ViewType;

import app.checkout.callbacks.StateRequirement;

public final class MobileErrorClickListener implements View.OnClickListener {
    public final CollectionInfoDelegate delegate;
    public final ViewType item;

    public MobileErrorClickListener(CollectionInfoDelegate delegate, ViewType item) {
        this.delegate = delegate;
        this.item = item;
    }

    /**
     * The item must be a PickUpUserInfo. Any mobile error state other than REQUIRED, including
     * null, yields false because the comparison is by reference.
     */
    @Override
    public final void onClick(View view) {
        // Passes true when the item's mobile error is REQUIRED
        this.delegate.getCallback().invoke(((CollectionInfoDelegate.PickUpUserInfo) this.item).getMobileError() == StateRequirement.REQUIRED);
    }
}
