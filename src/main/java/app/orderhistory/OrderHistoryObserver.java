package app.orderhistory;

import com.ixnevia.android.orderhistory.OrderHistoryActivity;

/**
 * Observer that hands each new page list to the order list adapter for diffing and display.
 */
public final class OrderHistoryObserver implements d.r.x {
    public final OrderHistoryActivity activity;

    public OrderHistoryObserver(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        d.v.i_2 pagedList = (d.v.i_2) obj;
        ((OrderListAdapter) activity.adapterDelegate.getValue()).submitList(pagedList);
    }
}
