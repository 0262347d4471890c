package app.wishlist;

import com.ixnevia.android.shop.wishlist.WishListActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reloads the wishlist on the captured activity after a null check.
 */
public final class WishListReloadRunnable implements Runnable {
    public final WishListActivity this$0;

    @Override // java.lang.Runnable
    public final void run() {
        WishListActivity this$0 = this.this$0;
        int i = WishListActivity.STATIC_ID;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.loadWishList();
    }

    public WishListReloadRunnable(WishListActivity wishListActivity) {
        this.this$0 = wishListActivity;
    }
}
