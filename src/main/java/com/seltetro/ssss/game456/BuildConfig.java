package com.seltetro.ssss.game456;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
