/*
 * Delayed task that marks the tracker as backgrounded and posts a BackgroundEvent, but only if no
 * resume has cleared the paused flag in the meantime.
 */
package app.core;

import org.greenrobot.eventbus.EventBus;

public final class BackgroundNotifier implements Runnable{
    public final ForegroundTracker tracker;

    public BackgroundNotifier(ForegroundTracker tracker) {
        this.tracker = tracker;
    }
    @Override
    public void run() {
        if(tracker.inForeground && tracker.paused) {
            tracker.inForeground = false;
            EventBus.getDefault().post(new ForegroundTracker.BackgroundEvent());
        }
    }
}
