package app.trending2;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.ixnevia.android.trendinghub.TrendingFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Retry action on the error snackbar: repeats the failed request, then hides the snackbar.
 */
public final class SnackbarDismissListener implements View.OnClickListener {
    public final TrendingFragment.TrendingWishlistCallback owner;
    public final Snackbar snackbar;

    public SnackbarDismissListener(TrendingFragment.TrendingWishlistCallback trendingWishlistCallback, Snackbar snackbar2) {
        this.owner = trendingWishlistCallback;
        this.snackbar = snackbar2;
    }

    public final void onClick(View view) {
        TrendingFragment.TrendingWishlistCallback trendingWishlistCallback = this.owner;
        Snackbar snackbar2 = this.snackbar;
        Intrinsics.checkNotNullParameter(trendingWishlistCallback, "this$0");
        Intrinsics.checkNotNullParameter(snackbar2, "$this_snackbar");
        // Retry runs first, so a retry that shows a new snackbar is not lost when this one is
        // dismissed.
        trendingWishlistCallback.onRetry.invoke();
        snackbar2.dismiss();
    }
}
