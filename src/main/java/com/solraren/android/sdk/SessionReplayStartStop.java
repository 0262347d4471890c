/*
 * Base link in a chain of session event handlers. Each link holds the application and the
 * lifecycle initializer callback, and subclasses decide in handle what to do with an event.
 * dispatch passes an event to the link set through setNext. At the end of the chain, where next is
 * null, the event goes nowhere.
 */
package com.solraren.android.sdk;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * SessionReplayStartStop class implement the starter / stopper of the session replay
 * module.
 */
public abstract class SessionReplayStartStop {

    public final Application application;
    public final SessionReplayLifecycle.Initializer controllerCallback;
    public SessionReplayStartStop next;
    public Logger logger = new Logger("SessionReplayStartStop");

    public SessionReplayStartStop(@NonNull final Application application,
                                  @NonNull final SessionReplayLifecycle.Initializer controller) {
        this.application = application;
        this.controllerCallback = controller;
    }

    public void setNext(SessionReplayStartStop next) {
        this.next = next;
    }

    public void dispatch(SessionEvent type) {
        if (this.next != null) {
            this.next.handle(type);
        }
    }

    public abstract void handle(SessionEvent e);
}
