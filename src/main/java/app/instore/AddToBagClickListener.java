/*
 * Add-to-bag click handler that asks BasketManager to add the activity's current product and size,
 * with the outcome reported through an AddToBasketCallback.
 */
package app.instore;

import android.view.View;

import app.basket.BasketManager;

import com.ixnevia.android.instore.InStoreSizeActivity;

public final class AddToBagClickListener implements View.OnClickListener {
    public final InStoreSizeActivity activity;

    public AddToBagClickListener(InStoreSizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // productId and sizeKey are read at click time, so the selection current at the tap is
        // what gets added.
        BasketManager.INSTANCE.addProduct(
                activity.productId,
                activity.sizeKey,
                activity,
                new AddToBasketCallback(activity));
    }

}
