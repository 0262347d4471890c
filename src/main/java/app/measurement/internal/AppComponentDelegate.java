/*
 * Adapts the component interface onto one shared AppServices instance. The constructor requires a
 * non-null services object, and beginSession and endSession pass straight through to the session
 * manager that object returns.
 */
package app.measurement.internal;

import android.content.Context;

import app.service.internal.l_2;
import e.f.a.e.f.q.e_2;

import org.checkerframework.dataflow.qual.Pure;

/**
 * Component that hands its session calls on to the shared {@link AppServices}.
 */
public class AppComponentDelegate implements AppComponent {
  public final AppServices appServices;

  public AppComponentDelegate(AppServices appServices) {
    // The check comes before the assignment, so the session methods can dereference appServices
    // without testing it again.
    l_2.checkNotNull(appServices);
    this.appServices = appServices;
  }

  @Override
  @Pure
  public final Context getContext() {
    throw null;
  }

  @Override
  @Pure
  public final e_2 getClock() {
    throw null;
  }

  @Override
  @Pure
  public final MeasurementLogger getLogger() {
    throw null;
  }

  @Override
  @Pure
  public final AppSettings getAppConfig() {
    throw null;
  }

  @Override
  @Pure
  public final SessionManager getSessionManager() {
    throw null;
  }

  public void beginSession() {
    appServices.getSessionManager().beginSession();
  }

  public void endSession() {
    appServices.getSessionManager().endSession();
  }
}
