package app.plp;

import com.ixnevia.android.shop.plp.ProductListActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Resumes the product list countdown timer; it must run on a live activity, since the timer is
 * read from it.
 */
public final class ResumeProductListRunnable implements Runnable {
    public final ProductListActivity this$0;

    @Override /* java.lang.Runnable */
    public final void run() {
        ProductListActivity this$0 = this.this$0;
        ProductListActivity.Companion companion = ProductListActivity.companion;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.getCountdownTimer().resume();
    }

    public ResumeProductListRunnable(ProductListActivity productListActivity) {
        this.this$0 = productListActivity;
    }
}
