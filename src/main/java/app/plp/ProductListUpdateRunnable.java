/*
 * Runnable that refreshes the held product list activity's product list when run, first throwing
 * if the activity reference is null.
 */
package app.plp;

import com.ixnevia.android.shop.plp.ProductListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ProductListUpdateRunnable implements Runnable {
    public final ProductListActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.refreshProductList();
    }

    public ProductListUpdateRunnable(ProductListActivity activity) {
        this.activity = activity;
    }
}
