package ba.raiffeisenbank.mobile.splash;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean IS_PRODUCTION = true;
  public static final String LIBRARY_PACKAGE_NAME = "ba.raiffeisenbank.mobile.splash";
  public static final String BUILD_TYPE = "prod";
}
