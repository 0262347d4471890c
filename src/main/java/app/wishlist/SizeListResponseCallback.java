/*
 * Handles a product details reply for size selection: it marks each size clickable when its
 * quantity is positive and not clickable otherwise, shows the size dialog with all sizes, then
 * hides the loader. The product id, size key and flag captured at construction are passed
 * unchanged to the dialog.
 */
package app.wishlist;

import com.ixnevia.android.shop.pdp.model.ProductDetailsResponse;
import com.ixnevia.android.shop.pdp.model.Variant;

import java.util.ArrayList;

import app.net.request.ResponseListener;

import kotlin.Pair;

public final class SizeListResponseCallback implements ResponseListener {
    public final boolean isWishlistView;
    public final String productId;
    public final String sizeKey;
    public final WishListPresenter presenter;

    public SizeListResponseCallback(WishListPresenter presenter, String productId, String sizeKey, boolean isWishlistView) {
        this.presenter = presenter;
        this.productId = productId;
        this.sizeKey = sizeKey;
        this.isWishlistView = isWishlistView;
    }

    @Override
    public final void onResponse(Object successResponse) {
        ProductDetailsResponse response = (ProductDetailsResponse) successResponse;
        // Split sizes into in-stock and out-of-stock; only in-stock ones are clickable
        ArrayList<Variant> inStock = new ArrayList<>();
        ArrayList<Variant> outOfStock = new ArrayList<>();
        for (Variant variant : response.getProductDetails().getSizes()) {
            // A quantity of zero or less counts as out of stock, so a size with quantity 0 goes to
            // the second list.
            if (variant.getQuantity() > 0) {
                inStock.add(variant);
            } else {
                outOfStock.add(variant);
            }
        }
        Pair<ArrayList<Variant>, ArrayList<Variant>> partition = new Pair<>(inStock, outOfStock);
        for (Variant variant : partition.component1()) {
            variant.setClickEnabled(true);
        }
        for (Variant variant : partition.component2()) {
            variant.setClickEnabled(false);
        }
        WishListView view = presenter.getView();
        if (view != null) {
            // The dialog receives a new list of every size in the order returned, including
            // out-of-stock ones, which have clicks disabled.
            view.showPDPCallSizeDialog(new ArrayList<>(response.getProductDetails().getSizes()), productId, sizeKey, isWishlistView);
        }
        // The view is read again, and the loader is hidden only after the dialog call.
        WishListView loaderView = presenter.getView();
        if (loaderView != null) {
            loaderView.hideLoader();
        }
    }
}
