/*
 * Sends the captured line item to the adapter's line-item callback on each click.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

import com.ixnevia.android.basket.model.LineItem;

public final class LineItemClickListener implements View.OnClickListener {
    public final LineItem lineItem;
    public final DeliveryPassAdapter2 adapter;

    public LineItemClickListener(LineItem lineItem, DeliveryPassAdapter2 adapter) {
        this.lineItem = lineItem;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        // A null line item turns the click into a no-op, so null never reaches the callback.
        if (this.lineItem != null) {
            this.adapter.onLineItemClicked.invoke(this.lineItem);
        }
    }
}
