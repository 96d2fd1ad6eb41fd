package com.lorrovia.module.lifecycle;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lorrovia.module.lifecycle";
  public static final String BUILD_TYPE = "release";
}
