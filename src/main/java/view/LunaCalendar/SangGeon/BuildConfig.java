package view.LunaCalendar.SangGeon;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public final static boolean DEBUG = false;
  public final static String APPLICATION_ID = "View.LunaCalendar.SangGeon";
  public final static String BUILD_TYPE = "release";
  public final static int VERSION_CODE = 39;
  public final static String VERSION_NAME = "1.3.9";
}
