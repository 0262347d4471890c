/*
 * Hands a received broadcast Intent to an IntentHandler and then completes the broadcast through
 * its PendingResult. An Intent carried in the "wrapped_intent" extra goes to handleWrappedIntent,
 * and any other broadcast goes to handleIntent. The handler's int result becomes the broadcast
 * result code only when resultRequired is set. In either case finish is called, even if the
 * handler throws.
 */
package messaging.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import java.util.Objects;

public final class BroadcastResultRunnable implements Runnable {
    public final IntentHandler handler;
    public final Intent intent;
    public final Context context;
    public final boolean resultRequired;
    public final BroadcastReceiver.PendingResult pendingResult;

    public BroadcastResultRunnable(IntentHandler intentHandler, Intent intent, Context context, boolean resultRequired, BroadcastReceiver.PendingResult pendingResult) {
        this.handler = intentHandler;
        this.intent = intent;
        this.context = context;
        this.resultRequired = resultRequired;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        IntentHandler intentHandler = this.handler;
        Intent intent = this.intent;
        Context context = this.context;
        boolean resultRequired = this.resultRequired;
        BroadcastReceiver.PendingResult pendingResult = this.pendingResult;
        Objects.requireNonNull(intentHandler);
        try {
            int resultCode;
            // The broadcast may carry the actual intent wrapped in an extra
            Parcelable parcelableExtra = intent.getParcelableExtra("wrapped_intent");
            // A missing extra, or an extra of another type, yields null, and then the outer intent
            // itself is handled.
            Intent wrappedIntent = parcelableExtra instanceof Intent ? (Intent) parcelableExtra : null;
            if (wrappedIntent != null) {
                resultCode = intentHandler.handleWrappedIntent(context, wrappedIntent);
            } else {
                resultCode = intentHandler.handleIntent(context, intent);
            }
            if (resultRequired) {
                pendingResult.setResultCode(resultCode);
            }
        } finally {
            // Runs on both normal return and exception, so each run finishes pendingResult exactly
            // once.
            pendingResult.finish();
        }
    }
}
