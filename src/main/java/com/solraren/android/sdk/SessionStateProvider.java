/*
 * Dagger factory for the session state ObservableValue. The value comes from
 * ServiceModule.sessionState(), and checkNotNullFromProvides throws NullPointerException if that
 * returns null. The factory itself is stateless and shared as one instance through InstanceHolder.
 */
package com.solraren.android.sdk;

import com.google.android.agera.Result;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionStateProvider implements Factory<ObservableValue<Result<SessionState>>> {
  @Override
  public ObservableValue<Result<SessionState>> get() {
    return provideSessionState();
  }

  public static SessionStateProvider create() {
    return InstanceHolder.getInstance();
  }

  public static ObservableValue<Result<SessionState>> provideSessionState() {
    return Preconditions.checkNotNullFromProvides(ServiceModule.sessionState());
  }

  /**
   * The holder class is initialised on first access, which creates INSTANCE lazily and once.
   */
  public static final class InstanceHolder {
    public static final SessionStateProvider INSTANCE = new SessionStateProvider();

    public static SessionStateProvider getInstance() {
      return INSTANCE;
    }
  }
}
