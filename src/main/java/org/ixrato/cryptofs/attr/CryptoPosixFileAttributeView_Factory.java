/*
 * Builds CryptoPosixFileAttributeView objects for Dagger dependency injection. It holds seven
 * providers, including an AttributeProvider as the DOS factory does. Construction only records the
 * providers. Each get() then resolves all of them once, in constructor order, and passes the
 * values to newInstance, which calls the view constructor, so a new view results from every call.
 * Any sharing of views under the AttributeViewScoped scope named in the annotation is up to the
 * holder of this factory.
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
public final class CryptoPosixFileAttributeView_Factory implements Factory<CryptoPosixFileAttributeView> {
  /**
   * Final fields hold the providers for the factory's whole lifetime. They are not null-checked,
   * so a missing provider surfaces as an exception in get().
   */
  private final Provider<CryptoPath> cleartextPathProvider;

  private final Provider<CryptoPathMapper> pathMapperProvider;

  private final Provider<LinkOption[]> linkOptionsProvider;

  private final Provider<Symlinks> symlinksProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  private final Provider<AttributeProvider> fileAttributeProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public CryptoPosixFileAttributeView_Factory(Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider, Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider, Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<AttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    // Assignment only: dependencies stay unresolved until get() is called. With seven distinct
    // parameter types, the compiler rejects arguments passed in the wrong positions.
    this.cleartextPathProvider = cleartextPathProvider;
    this.pathMapperProvider = pathMapperProvider;
    this.linkOptionsProvider = linkOptionsProvider;
    this.symlinksProvider = symlinksProvider;
    this.openCryptoFilesProvider = openCryptoFilesProvider;
    this.fileAttributeProvider = fileAttributeProvider;
    this.readonlyFlagProvider = readonlyFlagProvider;
  }

  @Override
  public CryptoPosixFileAttributeView get() {
    // Every call resolves the seven providers again instead of reusing earlier results, and
    // returns a new view. A failure in any provider propagates before the view is constructed.
    return newInstance(cleartextPathProvider.get(), pathMapperProvider.get(), linkOptionsProvider.get(), symlinksProvider.get(), openCryptoFilesProvider.get(), fileAttributeProvider.get(), readonlyFlagProvider.get());
  }

  /**
   * Variant taking javax.inject providers. Each is converted with Providers.asDaggerProvider so
   * the stored fields all have the dagger.internal.Provider type.
   */
  public static CryptoPosixFileAttributeView_Factory create(
      javax.inject.Provider<CryptoPath> cleartextPathProvider,
      javax.inject.Provider<CryptoPathMapper> pathMapperProvider,
      javax.inject.Provider<LinkOption[]> linkOptionsProvider,
      javax.inject.Provider<Symlinks> symlinksProvider,
      javax.inject.Provider<OpenCryptoFiles> openCryptoFilesProvider,
      javax.inject.Provider<AttributeProvider> fileAttributeProvider,
      javax.inject.Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new CryptoPosixFileAttributeView_Factory(Providers.asDaggerProvider(cleartextPathProvider), Providers.asDaggerProvider(pathMapperProvider), Providers.asDaggerProvider(linkOptionsProvider), Providers.asDaggerProvider(symlinksProvider), Providers.asDaggerProvider(openCryptoFilesProvider), Providers.asDaggerProvider(fileAttributeProvider), Providers.asDaggerProvider(readonlyFlagProvider));
  }

  public static CryptoPosixFileAttributeView_Factory create(
      Provider<CryptoPath> cleartextPathProvider, Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider, Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<AttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    // The dagger.internal providers need no conversion and are stored directly.
    return new CryptoPosixFileAttributeView_Factory(cleartextPathProvider, pathMapperProvider, linkOptionsProvider, symlinksProvider, openCryptoFilesProvider, fileAttributeProvider, readonlyFlagProvider);
  }

  /**
   * Lets callers construct the view from values already in hand, without providers. The
   * linkOptions array reaches the view as the same reference, since this method does not copy it.
   */
  public static CryptoPosixFileAttributeView newInstance(CryptoPath cleartextPath,
      CryptoPathMapper pathMapper, LinkOption[] linkOptions, Symlinks symlinks,
      OpenCryptoFiles openCryptoFiles, AttributeProvider fileAttributeProvider,
      ReadonlyFlag readonlyFlag) {
    return new CryptoPosixFileAttributeView(cleartextPath, pathMapper, linkOptions, symlinks, openCryptoFiles, fileAttributeProvider, readonlyFlag);
  }
}
