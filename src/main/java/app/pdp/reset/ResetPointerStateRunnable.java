/*
 * Runnable that returns a ZoomController to its idle state once a zoom ends. It removes the given
 * zoom view from the zoom container, shows the original target again, and clears the controller's
 * zoom fields.
 */
package app.pdp.reset;

import android.graphics.PointF;
import android.view.View;

import com.cyrolor.framework.nnbase.extensions.ViewVisibility;

import kotlin.jvm.internal.Intrinsics;

public final class ResetPointerStateRunnable implements Runnable {
    public final ZoomController zoomController;
    public final View view;

    @Override /* java.lang.Runnable */
    public final void run() {
        Intrinsics.checkNotNullParameter(this.zoomController, "this$0");
        Intrinsics.checkNotNullParameter(this.view, "$it");
        this.zoomController.zoomContainer.removeView(this.view);
        ViewVisibility.show(this.zoomController.target);
        this.zoomController.zoomView = null;
        // New PointF objects reset translation and pinch start to (0, 0) rather than reusing the
        // old instances.
        this.zoomController.translation = new PointF();
        this.zoomController.pinchStart = new PointF();
        this.zoomController.animating = false;
        this.zoomController.state = ZoomController.ZoomState.IDLE;
        // The callback is told last, after all state is idle, that zooming is now off.
        this.zoomController.zoomCallback.invoke(Boolean.FALSE);
    }

    public ResetPointerStateRunnable(ZoomController zoomController, View view) {
        this.zoomController = zoomController;
        this.view = view;
    }
}
