package com.ixnevia.android;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixnevia.android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 42;
  public static final String VERSION_NAME = "5.2.1 (7cd9c49)";
  public static final boolean FACEBOOK_ENABLED = true;
  public static final boolean IS_QA = false;
}
