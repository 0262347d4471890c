package app.bottomsheet.listeners;

import android.view.View;

import e.j.a.a.permission.PermissionHelper;
import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener that asks for fine-location permission. The outcome goes to
 * LocationPermissionListener, which is bound to this sheet.
 */
public final class LocationPermissionClickListener implements View.OnClickListener {
    public final CollectionBottomSheet bottomSheet;

    public LocationPermissionClickListener(CollectionBottomSheet collectionBottomSheet) {
        this.bottomSheet = collectionBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CollectionBottomSheet collectionBottomSheet = this.bottomSheet;
        CollectionBottomSheet.Companion companion = CollectionBottomSheet.P;
        Intrinsics.checkNotNullParameter(collectionBottomSheet, "this$0");
        CollectionBottomSheet collectionBottomSheet2 = collectionBottomSheet;
        PermissionHelper.INSTANCE.requestPermission("android.permission.ACCESS_FINE_LOCATION", new LocationPermissionListener(collectionBottomSheet2));
    }
}
