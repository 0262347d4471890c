/*
 * Runnable that hides the loader of the activity it was built with. The activity is fixed at
 * construction and is not replaced.
 */
package app.checkout.card.processing;

import com.ixnevia.android.checkout.card.processing.CardProcessingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class HideLoaderTask implements Runnable {
    public final CardProcessingActivity activity;

    public HideLoaderTask(final CardProcessingActivity cardProcessingActivity) {
        this.activity = cardProcessingActivity;
    }

    @Override
    public final void run() {
        // A null activity fails here, before hideLoader() is reached.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.hideLoader();
    }
}
