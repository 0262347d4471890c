/*
 * Collapses the checkout activity's summary whenever the attached view is clicked; the clicked
 * view itself is not used.
 */
package app.checkout.callbacks;

import android.view.View;

import com.ixnevia.android.checkout.CheckoutActivity;

public final class CollapseSummaryClickListener implements View.OnClickListener
{

    public final CheckoutActivity activity;

    public CollapseSummaryClickListener(final CheckoutActivity self)
    {
        this.activity = self;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.collapseSummary();
    }
}
