/*
 * Supplies GlobToRegexConverter instances, which need no dependencies; get() builds a new
 * converter on every call.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class GlobToRegexConverter_Factory implements Factory<GlobToRegexConverter> {
  @Override
  public GlobToRegexConverter get() {
    return newInstance();
  }

  public static GlobToRegexConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GlobToRegexConverter newInstance() {
    return new GlobToRegexConverter();
  }

  /**
   * Holds the one shared factory returned by create(), created on first access through
   * class-holder initialization, which the JVM performs once and thread-safely.
   */
  private static final class InstanceHolder {
    static final GlobToRegexConverter_Factory INSTANCE = new GlobToRegexConverter_Factory();
  }
}
