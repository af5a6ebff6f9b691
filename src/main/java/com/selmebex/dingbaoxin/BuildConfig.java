package com.selmebex.dingbaoxin;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.selmebex.dingbaoxin";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "dbx";
  public static final int VERSION_CODE = 55;
  public static final String VERSION_NAME = "0.2.55";
  public static final String env = "test";
  public static final String httpBaseUrl = "https://platform.service.example/api/";
  public static final String imHttpBaseUrl = "https://im.service.example";
  public static final boolean meta_data_not_quinox_mode = true;
  public static final String webBaseUrl = "https://web.service.example";
  public static final String webHttpBaseUrl = "https://node.service.example";
}
