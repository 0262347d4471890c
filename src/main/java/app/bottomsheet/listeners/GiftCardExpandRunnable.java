/*
 * Expands the gift card sheet through setStateExpanded on its BaseBottomSheet type, packaged as a
 * Runnable so the expand can run later instead of inline, like DeliveryPassExpandRunnable.
 */
package app.bottomsheet.listeners;

import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet;
import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet;
import kotlin.jvm.internal.Intrinsics;

public final class GiftCardExpandRunnable implements Runnable {
    public final GiftCardBottomSheet giftCardBottomSheet;

    public GiftCardExpandRunnable(GiftCardBottomSheet giftCardBottomSheet) {
        this.giftCardBottomSheet = giftCardBottomSheet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullParameter(giftCardBottomSheet, "this$0");
        ((BaseBottomSheet) giftCardBottomSheet).setStateExpanded();
    }
}
