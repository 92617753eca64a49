package ru.vallero.personalarea;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ru.vallero.personalarea";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "-prod";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "1.0.0.19";
  public static final String URL = "https://portal.example/";
}
