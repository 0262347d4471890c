/*
 * Smoothly scrolls the activity's checkout scroll view back to its top-left origin each time this
 * runnable is run.
 */
package app.checkout.collectionpickup;

import android.widget.ScrollView;

import com.ixnevia.android.checkout.pickup.collectiondetails.CollectionDetailsActivity;

import app.ViewIds;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionScrollRetryRunnable implements Runnable {
    public final CollectionDetailsActivity activity;

    public CollectionScrollRetryRunnable(CollectionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Fails fast if the activity is null. The cast on the next step throws ClassCastException
        // if that id does not resolve to a ScrollView.
        Intrinsics.checkNotNullParameter(this.activity, "this$0");
        ((ScrollView) this.activity.findViewById(ViewIds.checkout_scrollview)).smoothScrollTo(0, 0);
    }
}
