/*
 * Sends the banner impressions collected in the tracker's buttonActions map and then empties the
 * map. For each key, it reports that entry's values, and the check task's actionsPosted flag is
 * set back to false before any sending. Both the check task and the tracker must be non-null, or
 * the task throws first.
 */
package app.homescreen2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import app.tracking.TrackingManager;

import kotlin.jvm.internal.Intrinsics;

public final class ImpressionFlushRunnable implements Runnable {
    public final ImpressionTracker.ImpressionCheckTask checkTask;
    public final ImpressionTracker parent;

    public ImpressionFlushRunnable(ImpressionTracker.ImpressionCheckTask impressionCheckTask, ImpressionTracker impressionTracker) {
        this.checkTask = impressionCheckTask;
        this.parent = impressionTracker;
    }

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(checkTask, "this$0");
        Intrinsics.checkNotNullParameter(parent, "this$1");
        checkTask.actionsPosted = false;
        // report every collected banner impression, then start over
        for (Map.Entry entry : parent.buttonActions.entrySet()) {
            // Each value is cast to Collection and copied into a new ArrayList, so each tracking
            // call gets a list of its own rather than the map's value.
            TrackingManager.INSTANCE.trackHomescreenBannerImpression((String) entry.getKey(), new ArrayList((Collection) entry.getValue()));
        }
        parent.buttonActions.clear();
    }
}
