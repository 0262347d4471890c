/*
 * Decides what a click on a payment method row does by comparing the adapter's gift card amount
 * with the basket total from the shared basket manager. If the gift card covers the total, only
 * the row's enabled state is set. A smaller positive amount sends the method's brand code to one
 * callback, and otherwise the payment method itself goes to another.
 */
package app.checkout.giftcard;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevia.android.basket.model.Basket;
import com.ixnevia.android.checkout.paymentmethod.model.PaymentMethod;

import app.basket.BasketManager;

import com.cyrolor.framework.nnbase.extensions.NumberUtils;

import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethodCheckoutClickListener implements View.OnClickListener {
    public final PaymentMethodAdapter adapter;
    public final RecyclerView.ViewHolder holder;
    public final PaymentMethod paymentMethod;

    public PaymentMethodCheckoutClickListener(PaymentMethodAdapter adapter, RecyclerView.ViewHolder holder, PaymentMethod paymentMethod) {
        this.adapter = adapter;
        this.holder = holder;
        this.paymentMethod = paymentMethod;
    }

    @Override
    public final void onClick(View view) {
        double amount = adapter.giftCardAmount;
        BasketManager basketManager = BasketManager.INSTANCE;
        Basket basket = basketManager.getBasket();
        // A missing basket counts as a total of zero, so any non-negative amount takes this
        // branch. For example, an amount of 10.0 against a total of 8.0 does too.
        if (amount >= NumberUtils.orZero(basket == null ? null : Double.valueOf(basket.getTotal()))) {
            // The amount covers the basket total, so only the row's enabled state changes
            this.holder.itemView.setEnabled(!adapter.getCompleteOrderEnabled());
        } else {
            // Example: an amount of 5.0 against a total of 20.0 sends the brand code, while 0.0
            // falls through to the payment method callback.
            double currentAmount = adapter.giftCardAmount;
            if (currentAmount > 0.0) {
                Basket currentBasket = basketManager.getBasket();
                // The basket is read again here. A null basket never equals the amount, so it
                // sends the brand code.
                if (!Intrinsics.areEqual(currentAmount, currentBasket != null ? Double.valueOf(currentBasket.getTotal()) : null)) {
                    adapter.brandCodeCallback.invoke(this.paymentMethod.getBrandCode());
                    return;
                }
            }
            adapter.paymentMethodCallback.invoke(this.paymentMethod);
        }
    }
}
