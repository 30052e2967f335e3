/*
 * Build constants of the app, as the Android build would generate them
 * (flavor "incontrol", version 2.12.0 / 195).
 */
package com.ixtadex.inspect4all.deopnameapp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixtadex.inspect4all.deopnameapp";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "incontrol";
  public static final int VERSION_CODE = 195;
  public static final String VERSION_NAME = "2.12.0";
}
