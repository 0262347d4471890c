/*
 * Turns a click on the bound view into a showBlockedMessage call on the gift card sheet; the
 * clicked view is not read, so every view it is set on behaves the same.
 */
package app.bottomsheet.listeners;

import android.view.View;

import com.ixnevia.android.utils.bottomsheets.GiftCardBottomSheet;
import kotlin.jvm.internal.Intrinsics;

public final class GiftCardClickListener implements View.OnClickListener {
    public final GiftCardBottomSheet giftCardBottomSheet;

    public GiftCardClickListener(GiftCardBottomSheet giftCardBottomSheet) {
        this.giftCardBottomSheet = giftCardBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(giftCardBottomSheet, "this$0");
        giftCardBottomSheet.showBlockedMessage();
    }
}
