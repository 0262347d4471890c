/*
 * Hides the cancel button and the expected-delivery layout, then asks the presenter to download
 * the current order's details, passing the refresh flag through.
 */
package app.orderhistory;

import android.view.View;
import android.widget.TextView;

import com.ixnevia.android.orderhistory.SelectedOrderHistoryActivity;

import app.ViewIds;
import com.cyrolor.framework.nnbase.extensions.ViewVisibility;

public final class OrderDetailsRunnable implements Runnable {
    public final SelectedOrderHistoryActivity activity;
    public final boolean refresh;

    public OrderDetailsRunnable(SelectedOrderHistoryActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        TextView cancelButton = (TextView) activity.findViewById(ViewIds.order_history_cancel_button);
        // Both views are hidden before any request is made, even when no order number is present.
        ViewVisibility.gone(cancelButton);
        View expectedDeliveryLayout = activity.findViewById(ViewIds.item_expected_deliver_layout);
        ViewVisibility.gone(expectedDeliveryLayout);
        String orderNumber = activity.getOrderNumber();
        // With a null order number no download is requested, and the two views stay hidden.
        if (orderNumber != null) {
            activity.getPresenter().downloadOrderDetails(orderNumber, refresh);
        }
    }
}
