/*
 * Supplies SessionStorage by taking a PreferencesStore and the Application from their providers
 * and passing them to CoreModule.provideSessionStorage. A null result is rejected with
 * NullPointerException.
 */
package com.solraren.android.sdk;

import android.app.Application;

import com.solraren.android.sdk.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionStorageFactory implements Factory<SessionStorage> {

    public final Provider<PreferencesStore> storeProvider;

    public final Provider<Application> appProvider;

    public SessionStorageFactory(Provider<PreferencesStore> storeProvider,
                     Provider<Application> appProvider) {
        this.storeProvider = storeProvider;
        this.appProvider = appProvider;
    }

    @Override
    public SessionStorage get() {
        // The store is fetched first, then the application, and both providers are asked again on
        // each call.
        return provideSessionStorage(storeProvider.get(), appProvider.get());
    }

    public static SessionStorageFactory create(Provider<PreferencesStore> storeProvider,
                                    Provider<Application> appProvider) {
        return new SessionStorageFactory(storeProvider, appProvider);
    }

    public static SessionStorage provideSessionStorage(PreferencesStore store, Application context) {
        // This static method lets callers that already hold both values skip the providers.
        return Preconditions.checkNotNullFromProvides(CoreModule.provideSessionStorage(store, context));
    }
}
