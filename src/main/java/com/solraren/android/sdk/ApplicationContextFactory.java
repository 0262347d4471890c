/*
 * Dagger factory that turns the Application from its provider into a PrivacyStore through
 * ServiceModule.providePrivacyStore. The factory does not cache, so get() builds a new store on
 * every call unless the caller wraps it, as ClientModeComponent2 does with DoubleCheck.
 */
package com.solraren.android.sdk;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApplicationContextFactory implements Factory<PrivacyStore> {
    public final Provider<Application> applicationProvider;

    public ApplicationContextFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static ApplicationContextFactory create(Provider<Application> applicationProvider) {
        return new ApplicationContextFactory(applicationProvider);
    }

    public static PrivacyStore provideAppContext(Application application) {
        // checkNotNullFromProvides throws if the module returns null, so get() never hands back a
        // null store.
        return Preconditions.checkNotNullFromProvides(ServiceModule.providePrivacyStore(application));
    }

    @Override
    public PrivacyStore get() {
        return provideAppContext(applicationProvider.get());
    }
}
