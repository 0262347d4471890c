/*
 * Supplies an ApplicationService on request. get() takes the Application and the ServiceSettings
 * from their providers and hands them to ReplayModule.provideApplicationService, which rejects a
 * null result. The static create and provideApplicationService methods let callers build the
 * factory, or get the service from values they already hold.
 */
package com.solraren.android.sdk;

import android.app.Application;

import com.solraren.android.sdk.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationServiceFactory implements Factory<ApplicationService> {

    public final Provider<Application> appProvider;

    public final Provider<ServiceSettings> settingsProvider;

    public ApplicationServiceFactory(Provider<Application> appProvider, Provider<ServiceSettings> settingsProvider) {
        this.appProvider = appProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ApplicationService get() {
        // Both providers are asked again on each call, and nothing is cached in this class.
        return provideApplicationService(appProvider.get(), settingsProvider.get());
    }

    public static ApplicationServiceFactory create(Provider<Application> appProvider, Provider<ServiceSettings> settingsProvider) {
        return new ApplicationServiceFactory(appProvider, settingsProvider);
    }

    public static ApplicationService provideApplicationService(Application ctx, ServiceSettings settings) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so callers never receive a null service.
        return Preconditions.checkNotNullFromProvides(ReplayModule.provideApplicationService(ctx, settings));
    }
}
