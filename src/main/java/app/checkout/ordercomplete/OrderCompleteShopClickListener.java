/*
 * On click, resets the checkout session, performs the "GOTO_SHOP" action on the order complete
 * activity and then finishes the activity, in the same steps as the continue listener.
 */
package app.checkout.ordercomplete;

import android.view.View;

import com.ixnevia.android.checkout.ordercomplete.OrderCompleteActivity;

import app.checkout.callbacks.CheckoutSession;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class OrderCompleteShopClickListener implements View.OnClickListener {
    public final OrderCompleteActivity activity;

    public OrderCompleteShopClickListener(OrderCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        Objects.requireNonNull(activity);
        CheckoutSession.INSTANCE.resetCheckoutSession();
        activity.performAction("GOTO_SHOP");
        // The activity is finished only after the action has been performed.
        activity.finish();
    }


}
