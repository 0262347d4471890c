package app.wishlist;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.ixnevia.android.shop.wishlist.WishListActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Snackbar action: asks the activity to perform "GOTO_BAG", then dismisses the snackbar.
 */
public final class GoToBagClickListener implements View.OnClickListener {
    public final WishListActivity this$0;
    public final Snackbar $this_snackbar;

    @Override
    public final void onClick(View $noName_0) {
        WishListActivity this$0 = this.this$0;
        Snackbar $this_snackbar = this.$this_snackbar;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($this_snackbar, "$this_snackbar");
        this$0.performAction("GOTO_BAG");
        $this_snackbar.dismiss();
    }

    public GoToBagClickListener(WishListActivity wishListActivity, Snackbar snackbar) {
        this.this$0 = wishListActivity;
        this.$this_snackbar = snackbar;
    }
}
