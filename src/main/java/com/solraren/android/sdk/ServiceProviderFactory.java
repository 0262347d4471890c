/*
 * Dagger factory for ServiceProvider. Each get() call fetches an Application and a PreferenceStore
 * from its providers and passes them to ServiceModule.provideServiceProvider, so nothing is cached
 * in this class.
 */
package com.solraren.android.sdk;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ServiceProviderFactory implements Factory<ServiceProvider> {
  private final Provider<Application> applicationProvider;

  private final Provider<PreferenceStore> preferencesProvider;

  public ServiceProviderFactory(
      Provider<Application> applicationProvider, Provider<PreferenceStore> preferencesProvider) {
    this.applicationProvider = applicationProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static ServiceProvider provideServiceProvider(
      Application application, PreferenceStore preferences) {
    // The Application and PreferenceStore are passed to ServiceModule in that order; a null result
    // throws NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(ServiceModule.provideServiceProvider(application, preferences));
  }

  public static ServiceProviderFactory create(
      Provider<Application> applicationProvider, Provider<PreferenceStore> preferencesProvider) {
    return new ServiceProviderFactory(applicationProvider, preferencesProvider);
  }

  @Override
  public ServiceProvider get() {
    return provideServiceProvider(applicationProvider.get(), preferencesProvider.get());
  }
}
