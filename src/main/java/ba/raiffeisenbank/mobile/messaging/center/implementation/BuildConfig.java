package ba.raiffeisenbank.mobile.messaging.center.implementation;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ba.raiffeisenbank.mobile.messaging.center.implementation";
  public static final String BUILD_TYPE = "prod";
}
