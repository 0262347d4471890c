/*
 * Requests fine location permission when the bound view is clicked, passing PermissionHelper a
 * LocationPermissionListener that holds the same collection sheet.
 */
package app.bottomsheet.listeners;

import android.view.View;

import e.j.a.a.permission.PermissionHelper;
import com.ixnevia.android.utils.bottomsheets.CollectionBottomSheet;
import kotlin.jvm.internal.Intrinsics;

public final class LocationPermissionClickListener implements View.OnClickListener {
    public final CollectionBottomSheet bottomSheet;

    public LocationPermissionClickListener(CollectionBottomSheet collectionBottomSheet) {
        this.bottomSheet = collectionBottomSheet;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(bottomSheet, "this$0");
        // The permission is named by its full manifest string, the same value as
        // Manifest.permission.ACCESS_FINE_LOCATION.
        PermissionHelper.INSTANCE.requestPermission("android.permission.ACCESS_FINE_LOCATION", new LocationPermissionListener(bottomSheet));
    }
}
