package com.lorrovia.module.utils.span;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.lorrovia.module.utils.span";
  public static final String BUILD_TYPE = "release";
}
