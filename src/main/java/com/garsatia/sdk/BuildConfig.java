package com.garsatia.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.garsatia.sdk";
  @Deprecated
  public static final String APPLICATION_ID = "com.garsatia.sdk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 16;
  public static final String VERSION_NAME = "0.2.8";
  public static final String GARSATIA_ENDPOINT = "https://api.garsatia.net/v2/";
  public static final boolean SHOULD_LOG = false;
}
