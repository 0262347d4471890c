/*
 * Click listener that treats any click as a back press on the held ZoomImageActivity, so the
 * activity closes or navigates back as the system back key would.
 */
package app.pdp.zoom;

import android.view.View;

import com.ixnevia.android.shop.pdp.zoom.ZoomImageActivity;

import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements View.OnClickListener {
    public final ZoomImageActivity $activity;

    @Override
    public final void onClick(View $noName_0) {
        ZoomImageActivity activity = this.$activity;
        ZoomImageActivity.Launcher launcher = ZoomImageActivity.Companion;
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.onBackPressed();
    }

    public BackClickListener(ZoomImageActivity zoomImageActivity) {
        this.$activity = zoomImageActivity;
    }
}
