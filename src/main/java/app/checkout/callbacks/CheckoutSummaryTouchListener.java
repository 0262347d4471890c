/*
 * Collapses the checkout activity's summary whenever the attached view is touched; returning false
 * leaves the event unconsumed, so normal touch handling goes on.
 */
package app.checkout.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.ixnevia.android.checkout.CheckoutActivity;

public final class CheckoutSummaryTouchListener implements View.OnTouchListener
{

    public final CheckoutActivity activity;

    public CheckoutSummaryTouchListener(final CheckoutActivity self)
    {
        this.activity = self;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        this.activity.collapseSummary();
        return false;
    }
}
