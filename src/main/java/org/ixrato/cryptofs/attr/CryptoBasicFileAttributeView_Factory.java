/*
 * Assembles a CryptoBasicFileAttributeView from seven dependencies. The cleartext path and link
 * options are the values bound in the view component. The other five are the path mapper,
 * Symlinks, the open-file registry, the AttributeProvider and the read-only flag. get resolves
 * each provider on every call and passes the results, in constructor parameter order, through
 * newInstance to the constructor. Since this factory is attribute-view scoped, the path and
 * options it receives are the ones AttributeViewComponent.Factory.create was called with.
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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CryptoBasicFileAttributeView_Factory implements Factory<CryptoBasicFileAttributeView> {
  // Cleartext path bound at view-component creation, not a ciphertext path.
  private final Provider<CryptoPath> cleartextPathProvider;

  private final Provider<CryptoPathMapper> pathMapperProvider;

  // This factory passes the array reference on without copying it, so the view gets the same array
  // given to create.
  private final Provider<LinkOption[]> linkOptionsProvider;

  private final Provider<Symlinks> symlinksProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  // Provides the same AttributeProvider type that AttributeProvider_Factory builds in the file
  // system scope.
  private final Provider<AttributeProvider> fileAttributeProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public CryptoBasicFileAttributeView_Factory(Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider, Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider, Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<AttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    this.cleartextPathProvider = cleartextPathProvider;
    this.pathMapperProvider = pathMapperProvider;
    this.linkOptionsProvider = linkOptionsProvider;
    this.symlinksProvider = symlinksProvider;
    this.openCryptoFilesProvider = openCryptoFilesProvider;
    this.fileAttributeProvider = fileAttributeProvider;
    this.readonlyFlagProvider = readonlyFlagProvider;
  }

  @Override
  public CryptoBasicFileAttributeView get() {
    // All seven providers are queried on each call, so every get builds a new view object. Any
    // reuse depends on the scope applied outside this class.
    return newInstance(cleartextPathProvider.get(), pathMapperProvider.get(), linkOptionsProvider.get(), symlinksProvider.get(), openCryptoFilesProvider.get(), fileAttributeProvider.get(), readonlyFlagProvider.get());
  }

  public static CryptoBasicFileAttributeView_Factory create(
      javax.inject.Provider<CryptoPath> cleartextPathProvider,
      javax.inject.Provider<CryptoPathMapper> pathMapperProvider,
      javax.inject.Provider<LinkOption[]> linkOptionsProvider,
      javax.inject.Provider<Symlinks> symlinksProvider,
      javax.inject.Provider<OpenCryptoFiles> openCryptoFilesProvider,
      javax.inject.Provider<AttributeProvider> fileAttributeProvider,
      javax.inject.Provider<ReadonlyFlag> readonlyFlagProvider) {
    // Wraps each of the seven javax.inject providers for Dagger, then delegates to the constructor
    // in the same argument order.
    return new CryptoBasicFileAttributeView_Factory(Providers.asDaggerProvider(cleartextPathProvider), Providers.asDaggerProvider(pathMapperProvider), Providers.asDaggerProvider(linkOptionsProvider), Providers.asDaggerProvider(symlinksProvider), Providers.asDaggerProvider(openCryptoFilesProvider), Providers.asDaggerProvider(fileAttributeProvider), Providers.asDaggerProvider(readonlyFlagProvider));
  }

  public static CryptoBasicFileAttributeView_Factory create(
      Provider<CryptoPath> cleartextPathProvider, Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider, Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<AttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new CryptoBasicFileAttributeView_Factory(cleartextPathProvider, pathMapperProvider, linkOptionsProvider, symlinksProvider, openCryptoFilesProvider, fileAttributeProvider, readonlyFlagProvider);
  }

  public static CryptoBasicFileAttributeView newInstance(CryptoPath cleartextPath,
      CryptoPathMapper pathMapper, LinkOption[] linkOptions, Symlinks symlinks,
      OpenCryptoFiles openCryptoFiles, AttributeProvider fileAttributeProvider,
      ReadonlyFlag readonlyFlag) {
    // Static construction path for callers holding all seven dependencies directly.
    return new CryptoBasicFileAttributeView(cleartextPath, pathMapper, linkOptions, symlinks, openCryptoFiles, fileAttributeProvider, readonlyFlag);
  }
}
