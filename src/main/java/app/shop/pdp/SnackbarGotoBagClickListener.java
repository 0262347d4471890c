/*
 * Runs the "GOTO_BAG" action on the product details activity when the snackbar's action is tapped,
 * then dismisses that snackbar.
 */
package app.shop.pdp;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.ixnevia.android.shop.pdp.ProductDetailsActivity;

public final class SnackbarGotoBagClickListener implements View.OnClickListener {
    public final ProductDetailsActivity activity;
    public final Snackbar snackbar;

    public SnackbarGotoBagClickListener(ProductDetailsActivity activity, Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public final void onClick(View view) {
        activity.performAction("GOTO_BAG");
        // Dismissal follows performAction, so if that call throws, the snackbar stays open.
        snackbar.dismiss();
    }
}
