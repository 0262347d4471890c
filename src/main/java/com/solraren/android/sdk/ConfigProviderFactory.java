/*
 * Produces a ConfigurationResolver by taking a ConfigSource and an Application from the two stored
 * objects on each get() and passing both to ServiceModule.provideConfig. create only wraps the
 * constructor, while proxyProvideConfig lets a caller that already holds both values skip the
 * factory.
 */
package com.solraren.android.sdk;

import android.app.Application;

public final class ConfigProviderFactory implements f.b.c_2<ConfigurationResolver> {
  public final i.a.a<ConfigSource> configSourceProvider;

  public final i.a.a<Application> applicationProvider;

  public ConfigProviderFactory(
      i.a.a<ConfigSource> configSourceProvider,
      i.a.a<Application> applicationProvider) {
    this.configSourceProvider = configSourceProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConfigurationResolver get() {
    return proxyProvideConfig(configSourceProvider.get(), applicationProvider.get());
  }

  public static ConfigProviderFactory create(
      i.a.a<ConfigSource> configSourceProvider,
      i.a.a<Application> applicationProvider) {
    return new ConfigProviderFactory(configSourceProvider, applicationProvider);
  }

  public static ConfigurationResolver proxyProvideConfig(ConfigSource configSource, Application context) {
    // The module's result goes through f.b.e_2.checkNotNullFromProvides before it is returned.
    return f.b.e_2.checkNotNullFromProvides(ServiceModule.provideConfig(configSource, context));
  }
}
