/*
 * Packaged as a Runnable, moves focus onto the order summary activity's checkout recycler view and
 * hides the soft keyboard.
 */
package app.checkout.delivery.preference;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.checkout.ordersummary.OrderSummaryActivity;

import com.cyrolor.framework.nnbase.extensions.KeyboardUtils;
import app.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class OrderSummaryFocusRunnable implements Runnable {
    public final OrderSummaryActivity activity;

    public OrderSummaryFocusRunnable(OrderSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        RecyclerView checkout_recyclerview = (RecyclerView) activity.findViewById(ViewIds.checkout_recyclerview);
        // The findViewById result is used without a null check, so the activity's layout must
        // contain this view when run() executes.
        checkout_recyclerview.requestFocus();
        KeyboardUtils.hideKeyboard(activity);
    }


}
