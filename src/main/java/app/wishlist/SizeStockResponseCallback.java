/*
 * Checks stock for one size in a product details reply: it hides the loader, finds the first size
 * whose key equals the stored size key, and passes that size's quantity to the callback when it is
 * positive. A size with no stock sends the full size list to the view's out-of-stock update
 * instead, and a key with no match leads to no further call.
 */
package app.wishlist;

import com.ixnevia.android.shop.pdp.model.ProductDetailsResponse;
import com.ixnevia.android.shop.pdp.model.Variant;

import java.util.ArrayList;
import java.util.List;

import app.net.request.ResponseListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SizeStockResponseCallback implements ResponseListener {
    public final Function1<? super Integer, Unit> callback;
    public final String productId;
    public final String sizeKey;
    public final WishListPresenter presenter;

    public SizeStockResponseCallback(WishListPresenter presenter, String sizeKey, Function1<? super Integer, Unit> callback, String productId) {
        this.presenter = presenter;
        this.sizeKey = sizeKey;
        this.callback = callback;
        this.productId = productId;
    }

    @Override
    public final void onResponse(Object successResponse) {
        ProductDetailsResponse response = (ProductDetailsResponse) successResponse;
        WishListView view = presenter.getView();
        if (view != null) {
            view.hideLoader();
        }
        List<Variant> sizes = response.getProductDetails().getSizes();
        Variant variant = null;
        for (Variant size : response.getProductDetails().getSizes()) {
            // Intrinsics.areEqual is a null-tolerant equality, so a null size key matches a
            // variant whose key is also null.
            if (Intrinsics.areEqual(size.getSizeKey(), sizeKey)) {
                variant = size;
                break;
            }
        }
        if (variant != null) {
            int quantity = variant.getQuantity();
            // For example, a quantity of 3 invokes the callback with 3, while a quantity of 0
            // triggers updateOOSItem.
            if (quantity > 0) {
                callback.invoke(quantity);
            } else {
                // Selected size is out of stock
                WishListView outOfStockView = presenter.getView();
                if (outOfStockView != null) {
                    outOfStockView.updateOOSItem(new ArrayList<>(sizes), productId, sizeKey);
                }
            }
        }
    }
}
