/*
 * Handles the reply to a wishlist removal: on failure the callback gets false and the error
 * message, and on success it gets true and null. On success the code also drops the matching item
 * from the manager's cached wishlist, then sets the wishlist count to the cached list's size, or 0
 * when no list is cached.
 */
package app.wishlist;

import com.ixnevia.android.base.model.ApiResponse;
import com.ixnevia.android.base.model.BooleanApiResponse;
import com.ixnevia.android.shop.wishlist.model.ApiWishListItem;

import java.util.ArrayList;

import app.core.NumberUtils;
import app.net.request.ResponseListener;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class WishlistRemoveResponseCallback implements ResponseListener {
    public final Function2 callback;
    public final String productId;

    public WishlistRemoveResponseCallback(Function2 callback, String productId) {
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public final void onResponse(Object obj) {
        ApiResponse response = (BooleanApiResponse) obj;
        if (response.getHasErrors()) {
            if (callback != null) {
                callback.invoke(Boolean.FALSE, response.getErrorMessage());
            }
        } else {
            if (callback != null) {
                callback.invoke(Boolean.TRUE, null);
            }
            // Find the removed item in the cached wishlist by its id
            ApiWishListItem item = null;
            ArrayList<ApiWishListItem> apiWishlist = WishListManager.INSTANCE.getApiWishlist();
            if (apiWishlist != null) {
                for (ApiWishListItem wishListItem : apiWishlist) {
                    // Items are matched by turning their wishlist item id into a string and
                    // comparing it with productId, and the first match wins.
                    if (Intrinsics.areEqual(String.valueOf(wishListItem.getWishListItemId()), productId)) {
                        item = wishListItem;
                        break;
                    }
                }
            }
            WishListManager manager = WishListManager.INSTANCE;
            ArrayList<ApiWishListItem> currentWishlist = manager.getApiWishlist();
            if (currentWishlist != null) {
                currentWishlist.remove(item);
            }
            ArrayList<ApiWishListItem> updatedWishlist = manager.getApiWishlist();
            // NumberUtils.orZero turns a missing list into a count of 0; for example, a null list
            // gives 0 and a list of 4 items gives 4.
            manager.updateWishlistCount(NumberUtils.orZero(updatedWishlist != null ? Integer.valueOf(updatedWishlist.size())
                    : null));
        }
    }
}
