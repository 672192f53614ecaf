/*
 * Builds CryptoDosFileAttributeView objects for Dagger dependency injection. Seven providers are
 * stored at construction, and each get() call pulls one value from every provider and hands them,
 * in constructor order, to newInstance. The factory keeps no view of its own, so any reuse of a
 * view within the AttributeViewScoped scope named in the annotation has to come from whatever
 * holds this factory. A caller first obtains the factory through either create overload and then
 * calls get() as often as it needs a view.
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
public final class CryptoDosFileAttributeView_Factory implements Factory<CryptoDosFileAttributeView> {
  /**
   * Every provider field is final and set once in the constructor. A null provider is not checked
   * here and only fails when get() calls it.
   */
  private final Provider<CryptoPath> cleartextPathProvider;

  private final Provider<CryptoPathMapper> pathMapperProvider;

  private final Provider<LinkOption[]> linkOptionsProvider;

  private final Provider<Symlinks> symlinksProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  private final Provider<AttributeProvider> fileAttributeProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public CryptoDosFileAttributeView_Factory(Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider, Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider, Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<AttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    // Only stores the providers without calling them, so no dependency is resolved until get()
    // runs. Because the seven parameter types all differ, passing two arguments in swapped
    // positions fails to compile.
    this.cleartextPathProvider = cleartextPathProvider;
    this.pathMapperProvider = pathMapperProvider;
    this.linkOptionsProvider = linkOptionsProvider;
    this.symlinksProvider = symlinksProvider;
    this.openCryptoFilesProvider = openCryptoFilesProvider;
    this.fileAttributeProvider = fileAttributeProvider;
    this.readonlyFlagProvider = readonlyFlagProvider;
  }

  @Override
  public CryptoDosFileAttributeView get() {
    // Resolves all seven providers afresh on every call, left to right, and returns a new view
    // each time. If any provider throws, no view is built and the exception passes to the caller.
    return newInstance(cleartextPathProvider.get(), pathMapperProvider.get(), linkOptionsProvider.get(), symlinksProvider.get(), openCryptoFilesProvider.get(), fileAttributeProvider.get(), readonlyFlagProvider.get());
  }

  /**
   * Overload for callers holding javax.inject providers: each one is wrapped by
   * Providers.asDaggerProvider so that all fields share the dagger.internal.Provider type used by
   * get().
   */
  public static CryptoDosFileAttributeView_Factory create(
      javax.inject.Provider<CryptoPath> cleartextPathProvider,
      javax.inject.Provider<CryptoPathMapper> pathMapperProvider,
      javax.inject.Provider<LinkOption[]> linkOptionsProvider,
      javax.inject.Provider<Symlinks> symlinksProvider,
      javax.inject.Provider<OpenCryptoFiles> openCryptoFilesProvider,
      javax.inject.Provider<AttributeProvider> fileAttributeProvider,
      javax.inject.Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new CryptoDosFileAttributeView_Factory(Providers.asDaggerProvider(cleartextPathProvider), Providers.asDaggerProvider(pathMapperProvider), Providers.asDaggerProvider(linkOptionsProvider), Providers.asDaggerProvider(symlinksProvider), Providers.asDaggerProvider(openCryptoFilesProvider), Providers.asDaggerProvider(fileAttributeProvider), Providers.asDaggerProvider(readonlyFlagProvider));
  }

  public static CryptoDosFileAttributeView_Factory create(
      Provider<CryptoPath> cleartextPathProvider, Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider, Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<AttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    // The dagger.internal providers are passed straight through without wrapping.
    return new CryptoDosFileAttributeView_Factory(cleartextPathProvider, pathMapperProvider, linkOptionsProvider, symlinksProvider, openCryptoFilesProvider, fileAttributeProvider, readonlyFlagProvider);
  }

  /**
   * Static entry point for building the view from values that are already resolved, with no
   * providers involved. The linkOptions array reference is handed on as is, and this factory makes
   * no copy of it.
   */
  public static CryptoDosFileAttributeView newInstance(CryptoPath cleartextPath,
      CryptoPathMapper pathMapper, LinkOption[] linkOptions, Symlinks symlinks,
      OpenCryptoFiles openCryptoFiles, AttributeProvider fileAttributeProvider,
      ReadonlyFlag readonlyFlag) {
    return new CryptoDosFileAttributeView(cleartextPath, pathMapper, linkOptions, symlinks, openCryptoFiles, fileAttributeProvider, readonlyFlag);
  }
}
