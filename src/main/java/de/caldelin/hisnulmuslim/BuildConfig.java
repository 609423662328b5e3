package de.caldelin.hisnulmuslim;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
