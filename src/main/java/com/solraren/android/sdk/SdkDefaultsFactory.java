/*
 * Dagger factory for SdkDefaults: create returns one shared factory, and each get() asks
 * DefaultFactory.createDefault for the value, failing if it returns null.
 */
package com.solraren.android.sdk;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkDefaultsFactory implements Factory<SdkDefaults> {
  public static SdkDefaultsFactory create() {
    return SdkDefaultsFactory.InstanceHolder.getInstance();
  }

  public static SdkDefaults provideSdkDefaults() {
    return Preconditions.checkNotNullFromProvides(DefaultFactory.createDefault());
  }

  @Override
  public SdkDefaults get() {
    return provideSdkDefaults();
  }

  /**
   * The holder class delays building the shared factory until create is first called, and relies
   * on JVM class initialization to do it once across threads.
   */
  public static final class InstanceHolder {
    public static final SdkDefaultsFactory INSTANCE = new SdkDefaultsFactory();

    public static SdkDefaultsFactory getInstance() {
      return INSTANCE;
    }
  }
}
