/*
 * Handles failure of a Google Play services task for the collection sheet. It acts only on a
 * ResolvableApiException, starting the resolution flow on the sheet's activity so the result
 * returns to that activity under a request code. Every other exception is dropped without any
 * action.
 */
package app.bottomsheet.listeners;

import androidx.fragment.app.FragmentActivity;

import app.telemetry.Telemetry;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet;
import kotlin.jvm.internal.Intrinsics;

public final class ResolutionFailureListener implements OnFailureListener {
    public final CollectionBottomSheet bottomSheet;

    public ResolutionFailureListener(CollectionBottomSheet collectionBottomSheet) {
        this.bottomSheet = collectionBottomSheet;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
        if (exc instanceof ResolvableApiException) {
            try {
                FragmentActivity lifecycleActivity = bottomSheet.getActivity();
                // A sheet no longer attached to an activity has nowhere to show the resolution, so
                // the failure is dropped.
                if (lifecycleActivity == null) {
                    return;
                }
                // request code for the settings resolution result
                ((ResolvableApiException) exc).startResolutionForResult(lifecycleActivity, 25869);
            } catch (Exception e) {
                // startResolutionForResult can throw, for example
                // IntentSender.SendIntentException; the error is logged instead of being passed to
                // the caller.
                Telemetry.logException(e);
            }
        }
    }
}
