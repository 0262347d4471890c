package app.wishlist;

import android.view.View;

import com.ixnevia.android.shop.plp.model.ListProduct;

/**
 * Asks for stock of the item's current size. The result is handled by AddToBagLambda
 * together with the selection adapter.
 */
public final class StockCheckClickListener implements View.OnClickListener {
    public final ListProduct item;
    public final WishlistSelectionAdapter selectionAdapter;
    public final WishListView wishlistView;

    public StockCheckClickListener(WishListView wishlistView, ListProduct item, WishlistSelectionAdapter selectionAdapter) {
        this.wishlistView = wishlistView;
        this.item = item;
        this.selectionAdapter = selectionAdapter;
    }

    @Override
    public final void onClick(View view) {
        wishlistView.getStockInformation(item.getProductId(), item.getSizeKey(),
                new AddToBagLambda(wishlistView, item, selectionAdapter));
    }
}
