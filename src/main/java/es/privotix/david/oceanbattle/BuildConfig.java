package es.privotix.david.oceanbattle;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
