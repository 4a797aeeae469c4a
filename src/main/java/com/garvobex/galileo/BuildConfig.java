package com.garvobex.galileo;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garvobex.GalileoPro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "fatPro";
  public static final String FLAVOR_abi = "fat";
  public static final String FLAVOR_mode = "pro";
  public static final int VERSION_CODE = 1635;
  public static final String VERSION_NAME = "1.6";
  public static final boolean GALILEO_PRO = true;
}
