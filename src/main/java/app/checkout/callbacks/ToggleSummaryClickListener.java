/*
 * Toggles the checkout activity's summary on each click by reading getExpanded, then calling
 * collapseSummary when it is expanded and expandSummary when it is not; the state lives in the
 * activity.
 */
package app.checkout.callbacks;

import android.view.View;

import com.ixnevia.android.checkout.CheckoutActivity;

public final class ToggleSummaryClickListener implements View.OnClickListener
{

    public final CheckoutActivity activity;

    public ToggleSummaryClickListener(final CheckoutActivity self)
    {
        this.activity = self;
    }

    @Override
    public final void onClick(final View v)
    {
        if (this.activity.getExpanded())
        {
            this.activity.collapseSummary();
        }
        else
        {
            this.activity.expandSummary();
        }
    }
}
