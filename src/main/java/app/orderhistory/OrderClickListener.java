/*
 * On click, passes the bound order's number to the adapter's onOrderClick callback.
 */
package app.orderhistory;

import android.view.View;

import com.ixnevia.android.orderhistory.model.Orders;

public final class OrderClickListener implements android.view.View.OnClickListener {
    public final OrderListAdapter adapter;
    public final Orders item;

    public OrderClickListener(OrderListAdapter adapter, Orders item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The number is read at click time from the item held since construction.
        adapter.onOrderClick.invoke(item.getOrderNumber());
    }
}
