/*
 * Runnable that reports a timeout by calling timedOut() on the presenter of the activity it was
 * built with. Running it has no other effect.
 */
package app.checkout.card.processing;

import com.ixnevia.android.checkout.card.processing.CardProcessingActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CardProcessingTimeoutTask implements Runnable {
    public final CardProcessingActivity activity;

    public CardProcessingTimeoutTask(final CardProcessingActivity cardProcessingActivity) {
        this.activity = cardProcessingActivity;
    }

    @Override
    public final void run() {
        // Throws at once if the activity is null, before the presenter is fetched.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.getPresenter().timedOut();
    }
}
