/*
 * Builds CryptoFileOwnerAttributeView objects for Dagger dependency injection from six providers.
 * Unlike the DOS and POSIX view factories, it takes no AttributeProvider. The constructor only
 * stores the providers, and every get() resolves each of them once and passes the results to
 * newInstance, so each call yields a new view. Nothing is cached in the factory itself.
 */
package org.ixrato.cryptofs.attr;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.LinkOption;

import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.CryptoPathMapper;
import org.ixrato.cryptofs.ReadonlyFlag;
import org.ixrato.cryptofs.Symlinks;
import org.ixrato.cryptofs.fh.OpenCryptoFiles;

@ScopeMetadata("org.ixrato.cryptofs.attr.AttributeViewScoped")
@QualifierMetadata
@DaggerGenerated
public final class CryptoFileOwnerAttributeView_Factory implements Factory<CryptoFileOwnerAttributeView> {
  /**
   * Final provider fields are assigned once and never replaced. A null one is only noticed when
   * get() calls it.
   */
  private final Provider<CryptoPath> cleartextPathProvider;

  private final Provider<CryptoPathMapper> pathMapperProvider;

  private final Provider<LinkOption[]> linkOptionsProvider;

  private final Provider<Symlinks> symlinksProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public CryptoFileOwnerAttributeView_Factory(Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider, Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider, Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    // No provider is called during construction, so a dependency that is not ready yet does not
    // fail here. The six parameter types are distinct, so an argument placed in the wrong position
    // does not compile.
    this.cleartextPathProvider = cleartextPathProvider;
    this.pathMapperProvider = pathMapperProvider;
    this.linkOptionsProvider = linkOptionsProvider;
    this.symlinksProvider = symlinksProvider;
    this.openCryptoFilesProvider = openCryptoFilesProvider;
    this.readonlyFlagProvider = readonlyFlagProvider;
  }

  @Override
  public CryptoFileOwnerAttributeView get() {
    // Providers are queried in constructor order on every call. An exception from any of them
    // aborts the call before a view exists.
    return newInstance(cleartextPathProvider.get(), pathMapperProvider.get(), linkOptionsProvider.get(), symlinksProvider.get(), openCryptoFilesProvider.get(), readonlyFlagProvider.get());
  }

  /**
   * Accepts javax.inject providers and adapts each through Providers.asDaggerProvider, so get()
   * can treat all fields alike.
   */
  public static CryptoFileOwnerAttributeView_Factory create(
      javax.inject.Provider<CryptoPath> cleartextPathProvider,
      javax.inject.Provider<CryptoPathMapper> pathMapperProvider,
      javax.inject.Provider<LinkOption[]> linkOptionsProvider,
      javax.inject.Provider<Symlinks> symlinksProvider,
      javax.inject.Provider<OpenCryptoFiles> openCryptoFilesProvider,
      javax.inject.Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new CryptoFileOwnerAttributeView_Factory(Providers.asDaggerProvider(cleartextPathProvider), Providers.asDaggerProvider(pathMapperProvider), Providers.asDaggerProvider(linkOptionsProvider), Providers.asDaggerProvider(symlinksProvider), Providers.asDaggerProvider(openCryptoFilesProvider), Providers.asDaggerProvider(readonlyFlagProvider));
  }

  public static CryptoFileOwnerAttributeView_Factory create(
      Provider<CryptoPath> cleartextPathProvider, Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider, Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    // The dagger.internal providers are stored as given.
    return new CryptoFileOwnerAttributeView_Factory(cleartextPathProvider, pathMapperProvider, linkOptionsProvider, symlinksProvider, openCryptoFilesProvider, readonlyFlagProvider);
  }

  /**
   * Builds a view directly from resolved values, bypassing the providers. The linkOptions array is
   * passed along by reference, with no copy made here.
   */
  public static CryptoFileOwnerAttributeView newInstance(CryptoPath cleartextPath,
      CryptoPathMapper pathMapper, LinkOption[] linkOptions, Symlinks symlinks,
      OpenCryptoFiles openCryptoFiles, ReadonlyFlag readonlyFlag) {
    return new CryptoFileOwnerAttributeView(cleartextPath, pathMapper, linkOptions, symlinks, openCryptoFiles, readonlyFlag);
  }
}
