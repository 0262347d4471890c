/*
 * Dagger factory for EventSource. Each get() call fetches a StateOwner from its provider and hands
 * it to ServiceModule.provideEventSource. A null result is rejected by checkNotNullFromProvides,
 * which throws NullPointerException.
 */
package com.solraren.android.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProviderFactory implements Factory<EventSource> {
  private final Provider<StateOwner> providerProvider;

  public ProviderFactory(Provider<StateOwner> providerProvider) {
    this.providerProvider = providerProvider;
  }

  public static EventSource provideEventSource(StateOwner provider) {
    return Preconditions.checkNotNullFromProvides(ServiceModule.provideEventSource(provider));
  }

  public static ProviderFactory create(Provider<StateOwner> providerProvider) {
    return new ProviderFactory(providerProvider);
  }

  @Override
  public EventSource get() {
    return provideEventSource(providerProvider.get());
  }
}
