/*
 * Camera button handler for one store row: it records that store as the activity's selected store,
 * then requests the camera permission with a CameraPermissionCallback tied to the activity.
 */
package app.instore;

import android.Manifest;
import android.view.View;

import com.ixnevia.android.instore.InStoreStoreActivity;
import com.ixnevia.android.stores.model.Store;

import e.j.a.a.permission.PermissionHelper;

public final class StoreCameraClickListener implements View.OnClickListener {
    public final InStoreStoreActivity activity;
    public final Store store;

    public StoreCameraClickListener(InStoreStoreActivity activity, Store store) {
        this.activity = activity;
        this.store = store;
    }

    @Override
    public final void onClick(View v) {
        // Set before the request, so the selected store id is already in place when the permission
        // callback runs.
        activity.selectedStoreId = store.getStoreId();
        PermissionHelper.INSTANCE.requestPermission(
                Manifest.permission.CAMERA,
                new CameraPermissionCallback(activity)
        );
    }

}
