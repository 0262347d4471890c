package app.wishlist;

import app.net.request.ErrorListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Only hides the loader on failure; the error itself is ignored and the list is left unchanged.
 */
public final class WishListErrorCallback implements ErrorListener {
    public final WishListPresenter this$0;

    @Override
    public final void onErrorResponse(Throwable $noName_0) {
        WishListPresenter wishListPresenter = this.this$0;
        Intrinsics.checkNotNullParameter(wishListPresenter, "this$0");
        WishListView view = (WishListView) wishListPresenter.getView();
        if (view != null) {
            view.hideLoader();
        }
    }

    public WishListErrorCallback(WishListPresenter wishListPresenter) {
        this.this$0 = wishListPresenter;
    }
}
