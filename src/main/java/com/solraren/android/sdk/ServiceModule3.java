/*
 * Static provider methods that wire the session manager, the event recorder and the JavaScript
 * bridge installer from their dependencies.
 */
package com.solraren.android.sdk;

import android.app.Application;

import java.util.Collections;

public abstract class ServiceModule3 {

  public static SessionManager provideSessionManager(
          Application app,
          ActivityListener activityListener,
          SessionValidator sessionValidator,
          SessionState sessionState,
          SchedulerWrapper schedulerWrapper,
          EventSource eventSource,
          JsBridgeInstaller jsBridgeInstaller,
          e.f.a.a.y<BaseEvent.BaseEventBuilder> viewBusinessKeyProvider,
          FiltersEventDispatcher filtersEventDispatcher,
          EventBuffer eventBuffer,
          SettingsStore settingsStore,
          SessionView sessionView
  ) {
    // The manager gets the observed event stream instead of the source. Its filter list is an
    // immutable single-element list holding the filter the dispatcher returns at this moment.
    return new SessionManager(app, activityListener, sessionValidator, sessionState, schedulerWrapper,
        eventSource.observe(), jsBridgeInstaller, viewBusinessKeyProvider,
        Collections.singletonList(filtersEventDispatcher.getEventFilter()), eventBuffer, settingsStore, sessionView);
  }

  public static EventRecorder provideEventRecorder(EventSourcer eventSourcer) {
    return new EventRecorder(eventSourcer);
  }

  public static JsBridgeInstaller provideBridgeInstaller(
          SettingsStore settingsStore,
          EventSink eventSink,
          e.f.a.a.y<BaseEvent.BaseEventBuilder> stateProvider
  ) {
    // The same SettingsStore, EventSink and state provider are handed to each JavascriptBridge
    // this installer later creates.
    return new JsBridgeInstaller(settingsStore, eventSink, stateProvider);
  }
}
