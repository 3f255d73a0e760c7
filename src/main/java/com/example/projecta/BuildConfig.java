package com.example.projecta;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
}
