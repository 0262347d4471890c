/*
 * On click, passes the type held by the item to the delegate's type callback.
 */
package app.checkout.fulfilment.adapters;

import android.view.View;

import com.ixnevia.android.utils.ViewType;

public final class TypeClickListener implements View.OnClickListener {
    public final OrderSummaryStateDelegate delegate;
    public final ViewType item;

    public TypeClickListener(OrderSummaryStateDelegate delegate, ViewType item) {
        this.delegate = delegate;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        // The cast requires the item to be a TypeItem. The type is read from it at click time, not
        // at construction.
        this.delegate.typeCallback.invoke(((OrderSummaryStateDelegate.TypeItem) this.item).getType());
    }
}
