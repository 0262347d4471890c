package app.basket;

import android.view.View;

import com.ixnevia.android.base.RIActivity;
import com.ixnevia.android.basket.BasketActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Sends a basket sign-in button click to the activity's presenter.
 */
public final class BasketSignInClickListener implements View.OnClickListener {
    public final BasketActivity activity;

    public BasketSignInClickListener(BasketActivity basketActivity) {
        this.activity = basketActivity;
    }

    public final void onClick(View view) {
        RIActivity rIActivity = this.activity;
        int i = BasketActivity.NONE;
        Intrinsics.checkNotNullParameter(rIActivity, "this$0");
        ((BasketPresenter) rIActivity.getPresenter()).signInClicked();
    }
}
