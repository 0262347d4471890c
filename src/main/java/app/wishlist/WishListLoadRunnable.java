/*
 * Runnable that reloads the wish list through the held activity's loadWishList when run, after
 * throwing if the activity reference is null.
 */
package app.wishlist;

import com.ixnevia.android.shop.wishlist.WishListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class WishListLoadRunnable implements Runnable {
    public final WishListActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.loadWishList();
    }

    public WishListLoadRunnable(WishListActivity activity) {
        this.activity = activity;
    }
}
