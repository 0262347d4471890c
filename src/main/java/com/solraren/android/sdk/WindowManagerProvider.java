/*
 * Dagger factory for WindowManager. Each get resolves the Application from its provider and passes
 * it to WishlistAdapter.windowManager, with no caching between calls. checkNotNullFromProvides
 * throws NullPointerException if that lookup returns null.
 */
package com.solraren.android.sdk;

import android.app.Application;
import android.view.WindowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WindowManagerProvider implements Factory<WindowManager> {
  public final Provider<Application> applicationProvider;

  public WindowManagerProvider(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public WindowManager get() {
    return provideWindowManager(applicationProvider.get());
  }

  public static WindowManagerProvider create(Provider<Application> applicationProvider) {
    return new WindowManagerProvider(applicationProvider);
  }

  public static WindowManager provideWindowManager(Application application) {
    return Preconditions.checkNotNullFromProvides(WishlistAdapter.windowManager(application));
  }
}
