/*
 * Error listener for wish list requests that hides the presenter's loader on any error and does
 * nothing when the presenter has no view attached.
 */
package app.wishlist;

import app.net.request.ErrorListener;

import kotlin.jvm.internal.Intrinsics;

public final class WishListErrorCallback implements ErrorListener {
    public final WishListPresenter presenter;

    @Override
    public final void onErrorResponse(Throwable error) {
        Intrinsics.checkNotNullParameter(this.presenter, "this$0");
        WishListView view = this.presenter.getView();
        if (view != null) {
            view.hideLoader();
        }
    }

    public WishListErrorCallback(WishListPresenter presenter) {
        this.presenter = presenter;
    }
}
