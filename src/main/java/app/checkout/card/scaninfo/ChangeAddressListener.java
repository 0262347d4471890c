/*
 * Click listener on the new-card form that forwards a click to changeAddress() on the fragment's
 * payment method view. The view is looked up through the fragment at click time, not held by the
 * listener.
 */
package app.checkout.card.scaninfo;

import android.view.View;

import com.ixnevia.android.checkout.card.newcard.NewCardFormFragment;

import app.checkout.payment.PaymentMethodView;

import kotlin.jvm.internal.Intrinsics;

public final class ChangeAddressListener implements View.OnClickListener {
    public final NewCardFormFragment fragment;

    public ChangeAddressListener(final NewCardFormFragment newCardFormFragment) {
        this.fragment = newCardFormFragment;
    }

    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        PaymentMethodView activityRef = fragment.activityRef;
        // An unset activityRef makes the click throw an uninitialized-property error instead of
        // calling changeAddress.
        if (activityRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityRef");
            activityRef = null;
        }
        activityRef.changeAddress();
    }
}
