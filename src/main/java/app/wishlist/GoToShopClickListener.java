package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.wishlist.WishListActivity;

import app.DeepLinkHandler;

import kotlin.jvm.internal.Intrinsics;

/**
 * Asks the activity to perform the action built for "GOTO_SHOP".
 */
public final class GoToShopClickListener implements View.OnClickListener {
    public final WishListActivity this$0;

    @Override
    public final void onClick(View $noName_0) {
        WishListActivity this$0 = this.this$0;
        int i = WishListActivity.STATIC_ID;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_SHOP"));
    }

    public GoToShopClickListener(WishListActivity wishListActivity) {
        this.this$0 = wishListActivity;
    }
}
