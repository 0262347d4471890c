/*
 * Collapses the checkout activity's summary on any touch of the attached view and returns false,
 * so the touch is not consumed and the view still handles it.
 */
package app.checkout.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.ixnevia.android.checkout.CheckoutActivity;

public final class CheckoutSummaryTouchCollapser implements View.OnTouchListener
{

    public final CheckoutActivity activity;

    public CheckoutSummaryTouchCollapser(final CheckoutActivity self)
    {
        this.activity = self;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent e)
    {
        this.activity.collapseSummary();
        return false;
    }
}
