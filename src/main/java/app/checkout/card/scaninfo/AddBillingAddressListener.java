/*
 * Click listener on the new-card form that asks the fragment's payment method view to add a
 * billing address. It passes true to that call. activityRef is read on each click, not at
 * construction, so it must be assigned before the first click.
 */
package app.checkout.card.scaninfo;

import android.view.View;

import com.ixnevia.android.checkout.card.newcard.NewCardFormFragment;

import app.checkout.payment.PaymentMethodView;

import kotlin.jvm.internal.Intrinsics;

public final class AddBillingAddressListener implements View.OnClickListener {
    public final NewCardFormFragment fragment;

    public AddBillingAddressListener(final NewCardFormFragment newCardFormFragment) {
        this.fragment = newCardFormFragment;
    }

    @Override
    public final void onClick(final View view) {
        Intrinsics.checkNotNullParameter(fragment, "$this_run");
        PaymentMethodView activityRef = fragment.activityRef;
        // If activityRef is unset, the uninitialized-property error is thrown here, so
        // addBillingAddress is only called on an assigned reference.
        if (activityRef == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityRef");
            activityRef = null;
        }
        activityRef.addBillingAddress(true);
    }
}
