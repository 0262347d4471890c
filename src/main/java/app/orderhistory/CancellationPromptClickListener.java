/*
 * On click, asks the fragment's details view to refresh, telling it whether the cancellation
 * scenario is SUCCESS.
 */
package app.orderhistory;

import android.view.View;

import com.ixnevia.android.orderhistory.OrderCancellationPromptFragment;

public final class CancellationPromptClickListener implements android.view.View.OnClickListener {
    public final OrderCancellationPromptFragment fragment;

    public CancellationPromptClickListener(OrderCancellationPromptFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Read into a local once, so the null check and the call use the same reference; with no
        // details view the click does nothing.
        OrderDetailsView listener = fragment.detailsView;
        if (listener != null) {
            // Any scenario other than SUCCESS refreshes with false.
            listener.refreshContent(fragment.getCancellationScenario() == OrderActionResult.SUCCESS);
        }
    }
}
