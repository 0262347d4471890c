/*
 * On click, builds a "GOTO_CHECKOUT_PREFERENCES" action that carries the completed order's number.
 * It then clears the checkout session, performs the action on the order complete activity and
 * finishes the activity.
 */
package app.checkout.ordercomplete;

import android.view.View;

import com.ixnevia.android.checkout.ordercomplete.OrderCompleteActivity;

import app.DeepLinkHandler;
import app.checkout.callbacks.CheckoutSession;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class OrderCompletePreferencesClickListener implements View.OnClickListener {
    public final OrderCompleteActivity activity;

    public OrderCompletePreferencesClickListener(OrderCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        DeepLinkHandler.IntentFactory deepLinks = DeepLinkHandler.FACTORY;
        // The order number is read and the action string is built before the session reset below,
        // so the action carries the value the session held at click time.
        String[] actionParts = new String[]{"GOTO_CHECKOUT_PREFERENCES",
                                            CheckoutSession.INSTANCE.getData().getOrderNumber()};
        String action = deepLinks.buildAction(actionParts);
        Objects.requireNonNull(activity);
        CheckoutSession.INSTANCE.resetCheckoutSession();
        activity.performAction(action);
        activity.finish();
    }

}
