/*
 * Stores a loaded wishlist in the shared WishListManager, reports success to the optional
 * callback, and then sets the wishlist count to the number of loaded items.
 */
package app.wishlist;

import com.ixnevia.android.shop.wishlist.model.WishListResponseModel;

import app.net.request.ResponseListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WishlistLoadResponseCallback implements ResponseListener {
    public final Function1<? super Boolean, Unit> callback;

    public WishlistLoadResponseCallback(Function1<? super Boolean, Unit> callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        WishListResponseModel model = (WishListResponseModel) response;
        WishListManager manager = WishListManager.INSTANCE;
        // The cached list is replaced before the callback runs, so the callback sees the new
        // items, and the count is updated only after the callback returns.
        manager.setApiWishlist(model.getWishList().getItems());
        if (callback != null) {
            callback.invoke(Boolean.TRUE);
        }
        manager.updateWishlistCount(model.getWishList().getItems().size());
    }
}
