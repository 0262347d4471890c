package app.checkout.callbacks;

import android.view.View;

import com.ixnevia.android.checkout.CheckoutActivity;

/**
 * Click handler that passes a tap on the terms link to the activity.
 */
public final class ViewTermsClickListener implements View.OnClickListener
{

    public final CheckoutActivity activity;

    public ViewTermsClickListener(final CheckoutActivity self)
    {
        this.activity = self;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.viewTermsClicked();
    }
}
