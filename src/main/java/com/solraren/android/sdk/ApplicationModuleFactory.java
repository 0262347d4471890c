/*
 * Dagger factory that supplies an IdStorage. Each get() call pulls a PreferenceStore and an
 * Application from its two providers and passes them to ServiceModule.provideIdStorage, so this
 * class caches nothing itself.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationModuleFactory implements Factory<IdStorage> {
  private final Provider<PreferenceStore> sessionProvider;

  private final Provider<Application> applicationProvider;

  public ApplicationModuleFactory(
      Provider<PreferenceStore> sessionProvider, Provider<Application> applicationProvider) {
    this.sessionProvider = sessionProvider;
    this.applicationProvider = applicationProvider;
  }

  public static IdStorage provideIdStorage(
      PreferenceStore session, Application application) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // injection never hands out a null IdStorage.
    return Preconditions.checkNotNullFromProvides(ServiceModule.provideIdStorage(session, application));
  }

  public static ApplicationModuleFactory create(
      Provider<PreferenceStore> sessionProvider, Provider<Application> applicationProvider) {
    return new ApplicationModuleFactory(sessionProvider, applicationProvider);
  }

  @Override
  public IdStorage get() {
    return provideIdStorage(sessionProvider.get(), applicationProvider.get());
  }
}
