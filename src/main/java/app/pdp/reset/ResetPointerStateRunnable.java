package app.pdp.reset;

import android.graphics.PointF;
import android.view.View;

import com.cyrolor.framework.nnbase.extensions.ViewVisibility;

import kotlin.jvm.internal.Intrinsics;

/**
 * Ends a zoom gesture: removes the temporary zoom view, shows the original target again and resets
 * pointer state before reporting zoom off.
 */
public final class ResetPointerStateRunnable implements Runnable {
    public final ZoomController this$0;
    public final View $view;

    @Override /* java.lang.Runnable */
    public final void run() {
        ZoomController this$0 = this.this$0;
        View $it = this.$view;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter($it, "$it");
        this$0.zoomContainer.removeView($it);
        ViewVisibility.show(this$0.target);
        this$0.zoomView = null;
        this$0.translation = new PointF();
        this$0.pinchStart = new PointF();
        this$0.animating = false;
        this$0.state = ZoomController.ZoomState.IDLE;
        // Runs last so the callback observes IDLE state and a cleared zoomView.
        this$0.zoomCallback.invoke(Boolean.FALSE);
    }

    public ResetPointerStateRunnable(ZoomController zoomController, View view) {
        this.this$0 = zoomController;
        this.$view = view;
    }
}
