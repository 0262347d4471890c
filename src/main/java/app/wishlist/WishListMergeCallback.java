/*
 * Response listener that merges locally stored wish list entries into a fetched product list. For
 * each local entry it copies the size key and label onto the first matching product that has no
 * size yet, then hands the list to the presenter's view, which is fetched again before each of the
 * three updates and skipped when absent.
 */
package app.wishlist;

import com.ixnevia.android.database.model.WishListItem;
import com.ixnevia.android.shop.plp.model.ListProduct;
import com.ixnevia.android.shop.plp.model.ProductList;

import app.net.request.ResponseListener;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class WishListMergeCallback implements ResponseListener {
    public final List items;
    public final WishListPresenter presenter;

    @Override
    public final void onResponse(Object response) {
        ProductList productList = (ProductList) response;
        Intrinsics.checkNotNullParameter(this.presenter, "this$0");
        Intrinsics.checkNotNullParameter(productList, "wishlist");
        Iterator iterator = this.items.iterator();
        while (iterator.hasNext()) {
            WishListItem item = (WishListItem) iterator.next();
            // This is assigned on every pass; when items is empty the loop never runs, and
            // localWishListItems keeps its previous value.
            this.presenter.localWishListItems = productList.getProductList();
            // first product with this id that has no size label yet
            ListProduct listProduct = null;
            Iterator it = productList.getProductList().iterator();
            while (it.hasNext()) {
                ListProduct wishIt = (ListProduct) it.next();
                // A matched product receives a label, so a second entry for the same id takes the
                // next unlabeled product: local entries S and M for one id fill two empty products
                // with S, then M.
                if ((wishIt.getSizeLabel().length() == 0) && Intrinsics.areEqual(wishIt.getProductId(), item.getProductId())) {
                    listProduct = wishIt;
                    break;
                }
            }
            if (listProduct != null) {
                listProduct.setSizeKey(item.getSizeKey());
                listProduct.setSizeLabel(item.getSize());
            }
        }
        WishListView view = this.presenter.getView();
        if (view != null) {
            view.hideLoader();
        }
        WishListView adapterView = this.presenter.getView();
        if (adapterView != null) {
            adapterView.setLocalAdapter(productList.getProductList());
        }
        WishListView titleView = this.presenter.getView();
        if (titleView != null) {
            titleView.updateTitle(productList.getProductList().size());
        }
    }

    public WishListMergeCallback(List items, WishListPresenter presenter) {
        this.items = items;
        this.presenter = presenter;
    }
}
