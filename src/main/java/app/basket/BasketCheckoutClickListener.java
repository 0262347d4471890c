/*
 * Handles a click on the basket screen's checkout button. It records the bag checkout step with
 * the presenter's current basket, then asks the presenter to proceed.
 */
package app.basket;

import android.view.View;

import app.tracking.CheckoutStep;
import app.tracking.TrackingManager;

import com.ixnevia.android.basket.BasketActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BasketCheckoutClickListener implements View.OnClickListener {
    public final BasketActivity activity;

    public BasketCheckoutClickListener(BasketActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // While the activity intercepts touches, the click is dropped entirely, so neither
        // tracking nor checkout happens.
        if (!this.activity.touchInterceptEnabled) {
            // Tracking runs before checkoutProceedClicked, so the recorded basket is the one held
            // before the presenter acts.
            TrackingManager.instance.trackCheckoutStep(CheckoutStep.BAG, this.activity.getPresenter().getBasket(), this.activity);
            this.activity.getPresenter().checkoutProceedClicked();
        }
    }
}
