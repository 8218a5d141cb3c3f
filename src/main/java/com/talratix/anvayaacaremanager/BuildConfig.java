package com.talratix.anvayaacaremanager;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.talratix.anvayaacaremanager";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10062;
  public static final String VERSION_NAME = "2.6.2";
}
