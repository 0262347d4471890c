/*
 * Action listener for a snackbar on the trending screen. It runs the wishlist callback's retry
 * function and then dismisses that snackbar.
 */
package app.trending2;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.ixnevia.android.trendinghub.TrendingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class SnackbarDismissListener implements View.OnClickListener {
    public final TrendingFragment.TrendingWishlistCallback owner;
    public final Snackbar snackbar;

    public SnackbarDismissListener(TrendingFragment.TrendingWishlistCallback adapter, Snackbar snackbar) {
        this.owner = adapter;
        this.snackbar = snackbar;
    }

    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(snackbar, "$this_snackbar");
        // The retry runs before the dismiss, so a failure thrown by the retry leaves the snackbar
        // on screen.
        owner.onRetry.invoke();
        // Dismissing happens on every click, whatever the retry did.
        snackbar.dismiss();
    }
}
