/*
 * On click, passes the captured line item to the callback returned by the adapter's getter at
 * click time.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

import com.ixnevia.android.basket.model.LineItem;

public final class LineItemInfoClickListener implements View.OnClickListener {
    public final LineItem lineItem;
    public final DeliveryPassAdapter3 adapter;

    public LineItemInfoClickListener(LineItem lineItem, DeliveryPassAdapter3 adapter) {
        this.lineItem = lineItem;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // If no line item was captured, the click is ignored instead of sending null to the
        // callback.
        if (this.lineItem != null) {
            this.adapter.getLineItemCallback().invoke(this.lineItem);
        }
    }
}
