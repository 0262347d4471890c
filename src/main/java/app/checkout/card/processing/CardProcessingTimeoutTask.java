package app.checkout.card.processing;

import com.ixnevia.android.checkout.card.processing.CardProcessingActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable that reports a card processing timeout to the activity's presenter.
 */
public final class CardProcessingTimeoutTask implements Runnable {
    public final CardProcessingActivity activity;

    public CardProcessingTimeoutTask(final CardProcessingActivity cardProcessingActivity) {
        this.activity = cardProcessingActivity;
    }

    @Override
    public final void run() {
        // The presenter is cast to ThreeDSPaymentPresenter, so any other presenter type fails with
        // ClassCastException.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        ((ThreeDSPaymentPresenter)activity.getPresenter()).timedOut();
    }
}
