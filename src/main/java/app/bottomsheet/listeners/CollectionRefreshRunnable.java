/*
 * Wraps a single showCountryPicker call on the collection sheet so the call can be posted and run
 * later, as CollectionEditFocusListener does after its 300 ms delay.
 */
package app.bottomsheet.listeners;

import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet;
import kotlin.jvm.internal.Intrinsics;

public final class CollectionRefreshRunnable implements Runnable {
    public final CollectionBottomSheet bottomSheet;

    public CollectionRefreshRunnable(CollectionBottomSheet collectionBottomSheet) {
        this.bottomSheet = collectionBottomSheet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
        bottomSheet.showCountryPicker();
    }
}
