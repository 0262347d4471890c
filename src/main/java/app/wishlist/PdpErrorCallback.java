/*
 * When a product request fails, it only hides the loader on the presenter's current view, and
 * skips this when the presenter holds no view.
 */
package app.wishlist;

import app.net.request.ErrorListener;

public final class PdpErrorCallback implements ErrorListener {
    public final WishListPresenter presenter;

    public PdpErrorCallback(WishListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onErrorResponse(Throwable error) {
        WishListView view = presenter.getView();
        if (view != null) {
            view.hideLoader();
        }
    }
}
