/*
 * Wraps a no-argument callback as a click listener. Each click invokes it once, and the clicked
 * view is not used.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

import kotlin.jvm.functions.Function0;

public final class AddDeliveryPassTapListener implements View.OnClickListener {
    public final Function0 addDeliveryPassCallback;

    public AddDeliveryPassTapListener(Function0 addDeliveryPassCallback) {
        this.addDeliveryPassCallback = addDeliveryPassCallback;
    }

    @Override
    public final void onClick(View view) {
        // The callback's result, if any, is thrown away.
        this.addDeliveryPassCallback.invoke();
    }
}
