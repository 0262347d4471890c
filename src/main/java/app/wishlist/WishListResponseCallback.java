/*
 * Response listener for the wish list request. It hides the loader if a view is attached, stores
 * the response's items on the presenter and passes them to updateWishList.
 */
package app.wishlist;

import com.ixnevia.android.shop.wishlist.model.WishListResponseModel;

import app.net.request.ResponseListener;

import kotlin.jvm.internal.Intrinsics;

public final class WishListResponseCallback implements ResponseListener {
    public final WishListPresenter presenter;

    public WishListResponseCallback(WishListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onResponse(Object response) {
        WishListResponseModel model = (WishListResponseModel) response;
        Intrinsics.checkNotNullParameter(this.presenter, "this$0");
        Intrinsics.checkNotNullParameter(model, "it");
        WishListView view = this.presenter.getView();
        if (view != null) {
            view.hideLoader();
        }
        // The items are stored before updateWishList runs, so the presenter field already holds
        // them during that call.
        this.presenter.wishListItems = model.getWishList().getItems();
        this.presenter.updateWishList(model.getWishList().getItems());
    }
}
