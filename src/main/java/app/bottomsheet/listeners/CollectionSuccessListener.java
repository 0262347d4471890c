/*
 * Reacts to a successful Google Play services task by asking the collection sheet to request the
 * current location; settingsResult itself is never read.
 */
package app.bottomsheet.listeners;

import com.google.android.gms.tasks.OnSuccessListener;
import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionSuccessListener implements OnSuccessListener {
    public final CollectionBottomSheet bottomSheet;

    public CollectionSuccessListener(CollectionBottomSheet collectionBottomSheet) {
        this.bottomSheet = collectionBottomSheet;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object settingsResult) {
        Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
        bottomSheet.requestCurrentLocation();
    }
}
