package com.renvaria.android.onr;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.renvaria.android.onr";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 7;
  public static final String VERSION_NAME = "2.1.0";
  public static final String BUILD_URL = "https://prod.backend.example/";
}
