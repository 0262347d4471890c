/*
 * Dagger factory that builds CrashHandlerSettings on each get() by taking a CrashHandlerConfig
 * from the injected provider and passing it to CrashHandlerModule.
 */
package com.solraren.android.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrashHandlerSettingsFactory implements Factory<CrashHandlerSettings> {
  public final Provider<CrashHandlerConfig> provider;

  public CrashHandlerSettingsFactory(Provider<CrashHandlerConfig> provider) {
    this.provider = provider;
  }

  public static CrashHandlerSettings provide(CrashHandlerConfig config) {
    // A null result from the module method fails here instead of being injected.
    return Preconditions.checkNotNullFromProvides(CrashHandlerModule.provideCrashHandlerSettings(config));
  }

  public static CrashHandlerSettingsFactory create(Provider<CrashHandlerConfig> provider) {
    return new CrashHandlerSettingsFactory(provider);
  }

  @Override
  public CrashHandlerSettings get() {
    return provide(this.provider.get());
  }
}
