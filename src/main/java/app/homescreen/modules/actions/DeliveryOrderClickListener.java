/*
 * Opens the order history entry for one order when its view is tapped. The order number comes from
 * the pair's second value and is passed as the argument of a GOTO_SELECTED_ORDER_HISTORY action.
 * That action is built by DeepLinkHandler.FACTORY and carried out by the delivery module.
 */
package app.homescreen.modules.actions;

import android.view.View;

import com.ixnevia.android.homescreen.modules.RIDeliveryModule;
import com.ixnevia.android.orderhistory.model.Orders;

import app.DeepLinkHandler;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryOrderClickListener implements View.OnClickListener {
    public final Pair pair;
    public final RIDeliveryModule module;

    public DeliveryOrderClickListener(RIDeliveryModule module, Pair pair) {
        this.module = module;
        this.pair = pair;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(module, "this$0");
        Intrinsics.checkNotNullParameter(pair, "$pair");
        // The pair's second value must be an Orders instance, or the cast throws
        // ClassCastException.
        module.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_SELECTED_ORDER_HISTORY", ((Orders) pair.getSecond()).getOrderNumber()));
    }
}
