package de.zenvevan;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.panorama_berlin.fashionfair";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brand_panorama";
  public static final int VERSION_CODE = 161;
  public static final String VERSION_NAME = "3.2.2";
  // Fields from product flavor: brand_panorama
  public static final String DEEP_LINK_PREFIX_STAGING = "";
}
