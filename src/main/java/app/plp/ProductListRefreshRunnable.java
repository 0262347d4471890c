package app.plp;

import com.ixnevia.android.shop.plp.ProductListActivity;

/**
 * Reloads the product list; unlike ProductListUpdateRunnable it skips the null check.
 */
public final class ProductListRefreshRunnable implements Runnable {
    public final ProductListActivity this$0;

    @Override /* java.lang.Runnable */
    public final void run() {
        ProductListActivity.Companion companion = ProductListActivity.companion;
        this.this$0.refreshProductList();
    }

    public ProductListRefreshRunnable(ProductListActivity productListActivity) {
        this.this$0 = productListActivity;
    }
}
