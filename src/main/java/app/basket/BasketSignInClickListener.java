/*
 * Forwards a sign-in click on the basket screen to the activity's presenter. The clicked view is
 * ignored.
 */
package app.basket;

import android.view.View;

import com.ixnevia.android.basket.BasketActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BasketSignInClickListener implements View.OnClickListener {
    public final BasketActivity activity;

    public BasketSignInClickListener(BasketActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        // The presenter is looked up on each click, so whichever presenter the activity holds at
        // that moment gets the call.
        this.activity.getPresenter().signInClicked();
    }
}
