/*
 * Turns queued events and activity screen changes into screen view event builders and pushes them
 * into a reservoir. The constructor registers this object as the event buffer's listener. It also
 * builds an ActivityScreenTracker whose onScreenChanged callback creates a builder through the
 * settings store, stores it as lastScreen and emits it. When events are queued and an activity is
 * available, flushQueue drains the queue and asks that tracker to track each event's value against
 * the activity. flushLastScreen re-emits the most recent builder without creating a new one.
 */
package com.solraren.android.sdk;

import android.app.Activity;

import com.google.android.agera.Reservoir;

import java.util.Queue;

public class ScreenViewTracker implements EventBuffer.Listener {

    public final Reservoir<BaseConfig.BaseEventBuilder> consumer;
    public final ActivityProvider activityProvider;
    public final ActivityScreenTracker eventSender;
    public final Logger logger = new Logger("ScreenView");
    public ScreenViewEvent.Builder lastScreen = null;

    public ScreenViewTracker(
            final RecordingScheduler recordingScheduler,
            final SessionState screenRecordListener,
            Reservoir<BaseConfig.BaseEventBuilder> consumer, EventBuffer eventBuffer,
            final SettingsStore store,
            final SessionView sessionView,
            final ActivityProvider activityProvider) {
        this.consumer = consumer;
        this.activityProvider = activityProvider;
        // From here on, the buffer calls onEventsQueued on this tracker whenever events are
        // queued.
        eventBuffer.setListener(this);
        eventSender = new ActivityScreenTracker(recordingScheduler, screenRecordListener, logger, sessionView) {
            @Override
            public void onScreenChanged(Activity activity, int timestampDelta, String screenName) {
                // type 4 yields the screen view event builder
                ScreenViewEvent.Builder screenEvent =
                        (ScreenViewEvent.Builder) store.createEvent(4);

                screenEvent.setTimestampDelta(timestampDelta).setScreenName(screenName);

                // Kept so that flushLastScreen can emit the same builder again later.
                lastScreen = screenEvent;
                emit(screenEvent);
            }
        };
    }

    public ActivityScreenTracker getEventSender() {
        return eventSender;
    }

    public final void emit(BaseConfig.BaseEventBuilder event) {
        consumer.accept(event);
    }

    @Override
    public void onEventsQueued(Queue<Event> buffer) {
        // Without an activity the events are left in the queue, so they are handled on a later
        // call.
        if (activityProvider.getActivity() != null) {
            flushQueue(buffer);
        }
    }

    public void flushLastScreen() {
        ScreenViewEvent.Builder screenEvent = lastScreen;
        if (screenEvent != null) {
            emit(screenEvent);
        }
    }

    public void flushQueue(Queue<Event> buffer) {
        Activity activity = activityProvider.getActivity();
        if (activity != null) {

            // poll returns null once the queue is empty, and that is the only exit from this loop.
            while (true) {
                Event nextEvent = buffer.poll();
                if (nextEvent == null) {
                    return;
                }

                eventSender.trackScreen(activity, nextEvent.getValue(), 1);
            }
        }
    }
}
