/*
 * Builds a SessionView through ServiceModule2.provideGestureProcessor from an Application, an
 * e.f.a.a.k_2 of motion-event items and a TouchConfig source. The first two are fetched on every
 * get(). The TouchConfig source is instead handed to f.b.b_2.lazy, so get() itself never calls
 * get() on configProvider. create only calls the constructor, and proxyProvideGestureProcessor
 * makes the module call directly.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.view.MotionEvent;

public final class GestureProcessorFactory implements f.b.c_2<SessionView> {
  public final i.a.a<Application> applicationProvider;

  public final i.a.a<e.f.a.a.k_2<e.f.a.a.a0<MotionEvent>>> motionEventsProvider;

  public final i.a.a<TouchConfig> configProvider;

  public GestureProcessorFactory(
      i.a.a<Application> applicationProvider,
      i.a.a<e.f.a.a.k_2<e.f.a.a.a0<MotionEvent>>> motionEventsProvider,
      i.a.a<TouchConfig> configProvider) {
    this.applicationProvider = applicationProvider;
    this.motionEventsProvider = motionEventsProvider;
    this.configProvider = configProvider;
  }

  @Override
  public SessionView get() {
    // The factory keeps no result, so each call to get() goes through the module again.
    return proxyProvideGestureProcessor(applicationProvider.get(), motionEventsProvider.get(), f.b.b_2.lazy(configProvider));
  }

  public static GestureProcessorFactory create(
      i.a.a<Application> applicationProvider,
      i.a.a<e.f.a.a.k_2<e.f.a.a.a0<MotionEvent>>> motionEventsProvider,
  i.a.a<TouchConfig> configProvider) {
    return new GestureProcessorFactory(applicationProvider, motionEventsProvider, configProvider);
  }

  public static SessionView proxyProvideGestureProcessor(Application application, e.f.a.a.k_2<e.f.a.a.a0<MotionEvent>> observerInit, f.a<TouchConfig> gestureConfigInit) {
    return f.b.e_2.checkNotNullFromProvides(ServiceModule2.provideGestureProcessor(application, observerInit, gestureConfigInit));
  }
}
