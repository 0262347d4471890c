/*
 * Expands the delivery pass sheet through setStateExpanded on its BaseBottomSheet type, packaged
 * as a Runnable so the expand can be scheduled to run later instead of inline.
 */
package app.bottomsheet.listeners;

import com.ixnevia.android.utils.bottomsheets.BaseBottomSheet;
import com.ixnevia.android.utils.bottomsheets.DeliveryPassBottomSheet;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryPassExpandRunnable implements Runnable {
    public final DeliveryPassBottomSheet deliveryPassBottomSheet;

    public DeliveryPassExpandRunnable(DeliveryPassBottomSheet deliveryPassBottomSheet) {
        this.deliveryPassBottomSheet = deliveryPassBottomSheet;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Intrinsics.checkNotNullParameter(deliveryPassBottomSheet, "this$0");
        ((BaseBottomSheet) deliveryPassBottomSheet).setStateExpanded();
    }
}
