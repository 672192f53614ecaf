/*
 * Produces PathMatcherFactory instances from a GlobToRegexConverter. The converter is fetched from
 * the stored provider on each get() call and passed through newInstance, and this class caches
 * nothing even though the Singleton scope is recorded as metadata.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class PathMatcherFactory_Factory implements Factory<PathMatcherFactory> {
  private final Provider<GlobToRegexConverter> globToRegexConverterProvider;

  public PathMatcherFactory_Factory(Provider<GlobToRegexConverter> globToRegexConverterProvider) {
    this.globToRegexConverterProvider = globToRegexConverterProvider;
  }

  @Override
  public PathMatcherFactory get() {
    return newInstance(globToRegexConverterProvider.get());
  }

  public static PathMatcherFactory_Factory create(
      javax.inject.Provider<GlobToRegexConverter> globToRegexConverterProvider) {
    // Converts the javax.inject provider into Dagger's Provider type, so both create overloads
    // build the same kind of factory.
    return new PathMatcherFactory_Factory(Providers.asDaggerProvider(globToRegexConverterProvider));
  }

  public static PathMatcherFactory_Factory create(
      Provider<GlobToRegexConverter> globToRegexConverterProvider) {
    return new PathMatcherFactory_Factory(globToRegexConverterProvider);
  }

  /**
   * The parameter is declared as Object and cast to GlobToRegexConverter, so any other argument
   * type throws ClassCastException.
   */
  public static PathMatcherFactory newInstance(Object globToRegexConverter) {
    return new PathMatcherFactory((GlobToRegexConverter) globToRegexConverter);
  }
}
