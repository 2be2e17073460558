package com.bridario.location;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.shiwei.hzyj";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "shiwei_vivo";
  public static final int VERSION_CODE = 1003;
  public static final String VERSION_NAME = "1.0.3";
  public static final String SHANYAN_APPID = "YOUR_SHANYAN_APPID";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APPID";
  public static final String CHANNEL = "vivo";
  public static final String APP_CODE = "50005";
}
