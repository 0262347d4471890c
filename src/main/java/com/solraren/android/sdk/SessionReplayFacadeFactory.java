/*
 * Builds a SessionReplayFacade from seven provided dependencies. get() takes the session state,
 * the replay dependency, the cache, three recorders and an API key string from their providers, in
 * that order, and passes them to ReplayModule.provideSessionReplayFacade. If the module returns
 * null, a NullPointerException is thrown. create builds the factory from providers without calling
 * the constructor directly. The static provide method builds the facade from values the caller
 * already holds.
 */
package com.solraren.android.sdk;

import com.solraren.android.sdk.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionReplayFacadeFactory implements Factory<SessionReplayFacade> {

    public final Provider<SessionState> moduleProvider;

    public final Provider<ReplayDependency> dependencyProvider;

    public final Provider<ReplayCache> cacheProvider;

    public final Provider<SessionRecorder> sessionProvider;

    public final Provider<NetworkRecorder> networkProvider;

    public final Provider<EventRecorder> eventProvider;

    /**
     * A plain String provider, so the key is whatever string the bound provider returns.
     */
    public final Provider<String> apiKeyProvider;

    public SessionReplayFacadeFactory(Provider<SessionState> moduleProvider, Provider<ReplayDependency> dependencyProvider,
                      Provider<ReplayCache> cacheProvider, Provider<SessionRecorder> sessionProvider, Provider<NetworkRecorder> networkProvider,
                      Provider<EventRecorder> eventProvider, Provider<String> apiKeyProvider) {
        this.moduleProvider = moduleProvider;
        this.dependencyProvider = dependencyProvider;
        this.cacheProvider = cacheProvider;
        this.sessionProvider = sessionProvider;
        this.networkProvider = networkProvider;
        this.eventProvider = eventProvider;
        this.apiKeyProvider = apiKeyProvider;
    }

    @Override
    public SessionReplayFacade get() {
        // All seven providers are asked again on each call, in argument order. This factory keeps
        // no result, so any caching depends on the providers themselves.
        return provideSessionReplayFacade(moduleProvider.get(), dependencyProvider.get(), cacheProvider.get(),
                sessionProvider.get(), networkProvider.get(), eventProvider.get(), apiKeyProvider.get());
    }

    public static SessionReplayFacadeFactory create(Provider<SessionState> moduleProvider, Provider<ReplayDependency> dependencyProvider,
                                    Provider<ReplayCache> cacheProvider, Provider<SessionRecorder> sessionProvider,
                                    Provider<NetworkRecorder> networkProvider, Provider<EventRecorder> eventProvider,
                                    Provider<String> apiKeyProvider) {
        return new SessionReplayFacadeFactory(moduleProvider, dependencyProvider, cacheProvider, sessionProvider,
                networkProvider, eventProvider, apiKeyProvider);
    }

    public static SessionReplayFacade provideSessionReplayFacade(SessionState module, ReplayDependency dependency,
                                                ReplayCache cache, SessionRecorder sessionRecorder, NetworkRecorder networkRecorder,
                                                EventRecorder eventRecorder, String apiKey) {
        // The arguments are passed through unchanged, and checkNotNullFromProvides throws
        // NullPointerException when the module returns null.
        return Preconditions.checkNotNullFromProvides(ReplayModule.provideSessionReplayFacade(module, dependency, cache,
                sessionRecorder, networkRecorder, eventRecorder, apiKey));
    }
}
