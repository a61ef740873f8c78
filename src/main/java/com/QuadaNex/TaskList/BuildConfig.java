package com.QuadaNex.TaskList;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
