package app.wishlist;

import com.ixnevia.android.shop.wishlist.model.WishListResponseModel;

import app.net.request.ResponseListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Hides the loader, stores the server wishlist items on the presenter, then renders the same list.
 */
public final class WishListResponseCallback implements ResponseListener {
    public final WishListPresenter this$0;

    public WishListResponseCallback(WishListPresenter wishListPresenter) {
        this.this$0 = wishListPresenter;
    }

    @Override
    public final void onResponse(Object obj) {
        WishListPresenter wishListPresenter = this.this$0;
        WishListResponseModel it = (WishListResponseModel) obj;
        Intrinsics.checkNotNullParameter(wishListPresenter, "this$0");
        Intrinsics.checkNotNullParameter(it, "it");
        // The view may already be detached, so a null view just skips hiding.
        WishListView view = (WishListView) wishListPresenter.getView();
        if (view != null) {
            view.hideLoader();
        }
        wishListPresenter.wishListItems = it.getWishList().getItems();
        wishListPresenter.updateWishList(it.getWishList().getItems());
    }
}
