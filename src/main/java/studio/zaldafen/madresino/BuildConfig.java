package studio.zaldafen.madresino;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "studio.zaldafen.madresino";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "madresino";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "2.1.5";
}
