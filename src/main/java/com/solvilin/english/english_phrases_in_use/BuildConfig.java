package com.solvilin.english.english_phrases_in_use;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.solvilin.english.english_phrases_in_use";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 190030207;
  public static final String VERSION_NAME = "3.2.7";
}
