package app.plp;

import com.ixnevia.android.shop.plp.ProductListActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reloads the product list on the captured activity after a null check on it.
 */
public final class ProductListUpdateRunnable implements Runnable {
    public final ProductListActivity this$0;

    @Override // java.lang.Runnable
    public final void run() {
        ProductListActivity activity = this.this$0;
        ProductListActivity.Companion companion = ProductListActivity.companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.refreshProductList();
    }

    public ProductListUpdateRunnable(ProductListActivity productListActivity) {
        this.this$0 = productListActivity;
    }
}
