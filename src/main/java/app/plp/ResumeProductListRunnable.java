/*
 * Runnable that resumes the product list activity's countdown timer when run; it calls resume
 * rather than start, so no new timer data is passed in.
 */
package app.plp;

import com.ixnevia.android.shop.plp.ProductListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ResumeProductListRunnable implements Runnable {
    public final ProductListActivity activity;

    @Override /* java.lang.Runnable */
    public final void run() {
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        this.activity.getCountdownTimer().resume();
    }

    public ResumeProductListRunnable(ProductListActivity activity) {
        this.activity = activity;
    }
}
