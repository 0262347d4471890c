/*
 * On click, clears the checkout session, sends the "GOTO_SHOP" action to the order complete
 * activity and then finishes the activity.
 */
package app.checkout.ordercomplete;

import android.view.View;

import com.ixnevia.android.checkout.ordercomplete.OrderCompleteActivity;

import app.checkout.callbacks.CheckoutSession;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class OrderCompleteContinueClickListener implements View.OnClickListener {
    public final OrderCompleteActivity activity;

    public OrderCompleteContinueClickListener(OrderCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Objects.requireNonNull(activity);
        // The reset comes before performAction, so the session is already cleared when the action
        // is handled.
        CheckoutSession.INSTANCE.resetCheckoutSession();
        activity.performAction("GOTO_SHOP");
        activity.finish();
    }


}
