/*
 * Click listener that builds the "GOTO_SHOP" action through DeepLinkHandler.FACTORY and hands the
 * result to the wish list activity's performAction on each click.
 */
package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.wishlist.WishListActivity;

import app.DeepLinkHandler;

import kotlin.jvm.internal.Intrinsics;

public final class GoToShopClickListener implements View.OnClickListener {
    public final WishListActivity activity;

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.performAction(DeepLinkHandler.FACTORY.buildAction("GOTO_SHOP"));
    }

    public GoToShopClickListener(WishListActivity activity) {
        this.activity = activity;
    }
}
