package app.wishlist;

import com.ixnevia.android.shop.wishlist.WishListActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reloads the wishlist on the captured activity; same behaviour as WishListReloadRunnable.
 */
public final class WishListLoadRunnable implements Runnable {
    public final WishListActivity this$0;

    @Override // java.lang.Runnable
    public final void run() {
        WishListActivity activity = this.this$0;
        int i = WishListActivity.STATIC_ID;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.loadWishList();
    }

    public WishListLoadRunnable(WishListActivity wishListActivity) {
        this.this$0 = wishListActivity;
    }
}
