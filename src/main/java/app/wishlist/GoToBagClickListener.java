/*
 * Snackbar action listener that asks the wish list activity to perform the "GOTO_BAG" action and
 * then dismisses the snackbar.
 */
package app.wishlist;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.ixnevia.android.shop.wishlist.WishListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GoToBagClickListener implements View.OnClickListener {
    public final WishListActivity activity;
    public final Snackbar snackbar;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        Intrinsics.checkNotNullParameter(this.snackbar, "$this_snackbar");
        // The plain action string goes straight to performAction, whereas the shop action is first
        // built through DeepLinkHandler.FACTORY.
        this.activity.performAction("GOTO_BAG");
        this.snackbar.dismiss();
    }

    public GoToBagClickListener(WishListActivity activity, Snackbar snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }
}
