/*
 * Submits each PagedList emitted to this observer to the list adapter obtained from the activity's
 * adapter delegate.
 */
package app.orderhistory;

import com.ixnevia.android.orderhistory.OrderHistoryActivity;

public final class OrderHistoryObserver implements androidx.lifecycle.Observer {
    public final OrderHistoryActivity activity;

    public OrderHistoryObserver(OrderHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object value) {
        // Any emitted value that is not a PagedList fails this cast.
        androidx.paging.PagedList pagedList = (androidx.paging.PagedList) value;
        activity.adapterDelegate.getValue().submitList(pagedList);
    }
}
