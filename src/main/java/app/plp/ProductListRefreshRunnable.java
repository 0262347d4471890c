/*
 * Runnable that, when run, asks the held product list activity to refresh its product list, with
 * no null check first.
 */
package app.plp;

import com.ixnevia.android.shop.plp.ProductListActivity;

public final class ProductListRefreshRunnable implements Runnable {
    public final ProductListActivity activity;

    @Override /* java.lang.Runnable */
    public final void run() {
        this.activity.refreshProductList();
    }

    public ProductListRefreshRunnable(ProductListActivity activity) {
        this.activity = activity;
    }
}
