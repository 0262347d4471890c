/*
 * Forwards each click on the attached view to the checkout activity's onStickySummaryButtonClick;
 * the clicked view itself is not used.
 */
package app.checkout.callbacks;

import android.view.View;

import com.ixnevia.android.checkout.CheckoutActivity;

public final class StickySummaryClickListener implements View.OnClickListener
{

    public final CheckoutActivity activity;

    public StickySummaryClickListener(final CheckoutActivity self)
    {
        this.activity = self;
    }

    @Override
    public final void onClick(View stickyButton)
    {
        this.activity.onStickySummaryButtonClick();
    }
}
