/*
 * Asks the impression tracker to schedule a check before every draw. It returns true so the
 * pending draw goes ahead unchanged.
 */
package app.homescreen2;

import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ImpressionTracker host;

    public PreDrawListener(ImpressionTracker impressionTracker) {
        this.host = impressionTracker;
    }

    @Override
    public final boolean onPreDraw() {
        Intrinsics.checkNotNullParameter(host, "this$0");
        host.scheduleCheck();
        return true;
    }
}
