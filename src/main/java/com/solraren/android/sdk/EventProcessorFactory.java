/*
 * Builds an EventProcessor from six dependencies. On each get() it takes an Application, a
 * SettingsStore, a SessionStore, two ObservableValue queues (one of JSONObject items, one of
 * ResponseData items) and an ExecutorService from its stored objects, and passes them to
 * ServiceModule2.provideEventProcessor. create just calls the constructor, and
 * proxyProvideEventProcessor makes the module call for callers that already hold the values.
 */
package com.solraren.android.sdk;

import android.app.Application;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public final class EventProcessorFactory implements f.b.c_2<EventProcessor> {
  public final i.a.a<Application> applicationProvider;

  /**
   * Despite its name, this field supplies the SettingsStore: get() passes it second, the slot that
   * proxyProvideEventProcessor types as SettingsStore.
   */
  public final i.a.a<SettingsStore> sessionProvider;

  /**
   * Likewise, this field supplies the SessionStore, which is passed third, so the two store
   * fields' names and the types they carry are crossed.
   */
  public final i.a.a<SessionStore> settingsProvider;

  public final i.a.a<ObservableValue<e.f.a.a.a0<JSONObject>>> jsonQueueProvider;

  public final i.a.a<ObservableValue<e.f.a.a.a0<ResponseData>>> responseQueueProvider;

  public final i.a.a<ExecutorService> executorProvider;

  public EventProcessorFactory(
      i.a.a<Application> applicationProvider,
      i.a.a<SettingsStore> sessionProvider,
      i.a.a<SessionStore> settingsProvider,
      i.a.a<ObservableValue<e.f.a.a.a0<JSONObject>>> jsonQueueProvider,
      i.a.a<ObservableValue<e.f.a.a.a0<ResponseData>>> responseQueueProvider,
      i.a.a<ExecutorService> executorProvider) {
    this.applicationProvider = applicationProvider;
    this.sessionProvider = sessionProvider;
    this.settingsProvider = settingsProvider;
    this.jsonQueueProvider = jsonQueueProvider;
    this.responseQueueProvider = responseQueueProvider;
    this.executorProvider = executorProvider;
  }

  @Override
  public EventProcessor get() {
    // The argument order must match proxyProvideEventProcessor exactly, because the two store
    // fields carry crossed names.
    return proxyProvideEventProcessor(applicationProvider.get(), sessionProvider.get(), settingsProvider.get(), jsonQueueProvider.get(), responseQueueProvider.get(), executorProvider.get());
  }

  public static EventProcessorFactory create(
      i.a.a<Application> applicationProvider,
      i.a.a<SettingsStore> sessionProvider,
      i.a.a<SessionStore> settingsProvider,
      i.a.a<ObservableValue<e.f.a.a.a0<JSONObject>>> jsonQueueProvider,
      i.a.a<ObservableValue<e.f.a.a.a0<ResponseData>>> responseQueueProvider,
  i.a.a<ExecutorService> executorProvider) {
    return new EventProcessorFactory(applicationProvider, sessionProvider, settingsProvider, jsonQueueProvider, responseQueueProvider, executorProvider);
  }

  public static EventProcessor proxyProvideEventProcessor(Application application, SettingsStore settingsResponseProcessor, SessionStore sessionResponseProcessor, ObservableValue<e.f.a.a.a0<JSONObject>> jsonObservableProvider, ObservableValue<e.f.a.a.a0<ResponseData>> responseObservableProvider, ExecutorService executorService) {
    return f.b.e_2.checkNotNullFromProvides(ServiceModule2.provideEventProcessor(application, settingsResponseProcessor, sessionResponseProcessor, jsonObservableProvider, responseObservableProvider, executorService));
  }
}
