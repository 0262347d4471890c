/*
 * Click listener for a snackbar action that opens the wish list screen using the snackbar's own
 * context, then dismisses the snackbar.
 */
package app.plp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.ixnevia.android.shop.wishlist.WishListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SnackbarWishListClickListener implements View.OnClickListener {
    public final Snackbar snackbar;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.snackbar, "$this_snackbar");
        Context context = this.snackbar.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // An explicit intent targets WishListActivity, and the snackbar is dismissed only after
        // the launch has been requested.
        context.startActivity(new Intent(context, WishListActivity.class));
        this.snackbar.dismiss();
    }

    public SnackbarWishListClickListener(Snackbar snackbar) {
        this.snackbar = snackbar;
    }
}
