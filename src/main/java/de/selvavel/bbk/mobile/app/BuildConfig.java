package de.selvavel.bbk.mobile.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "de.selvavel.bbk.mobile.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "live";
  public static final int VERSION_CODE = 1742;
  public static final String VERSION_NAME = "2.3.2";
  public static final String COMMIT = "631eb09199f45fa35bd192f8db96ee341042b800";
  public static final String REVISION = "1742";
}
