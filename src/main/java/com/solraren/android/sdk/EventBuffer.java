/*
 * Process-wide event queue, created lazily as a double-checked singleton, that tells a single
 * listener after each add. Pausing drops every queued event, and enqueue ignores new ones until
 * resume.
 */
package com.solraren.android.sdk;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class EventBuffer {
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    public static volatile EventBuffer INSTANCE;

    public static EventBuffer getInstance() {
        if (INSTANCE == null) {
            synchronized (EventBuffer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new EventBuffer();
                }
            }
        }

        return INSTANCE;
    }

    public interface Listener {
        void onEventsQueued(Queue<Event> events);
    }

    public final Queue<Event> events = new ConcurrentLinkedQueue<>();
    public Listener listener;
    public boolean paused;

    public final void clearEvents() {
        events.clear();
    }

    public void enqueue(Event event) {
        if (paused) {
            return;
        }

        events.add(event);
        // Read into a local so a concurrent setListener between the null check and the call cannot
        // cause a null dereference.
        final Listener listener = this.listener;
        if (listener != null) {
            // The listener gets the live queue, not a copy, so draining it there empties this
            // buffer.
            listener.onEventsQueued(events);
        }
    }

    public void setListener(final Listener listener) {
        this.listener = listener;
    }

    public Queue<Event> getEvents() {
        return events;
    }

    public void resume() {
        paused = false;
    }

    public void pause() {
        paused = true;
        clearEvents();
    }
}
