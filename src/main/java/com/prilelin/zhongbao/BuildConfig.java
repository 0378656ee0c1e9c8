package com.prilelin.zhongbao;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.prilelin.zhongbao";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ppyhuawei";
  public static final int VERSION_CODE = 1022;
  public static final String VERSION_NAME = "1.0.22";
}
