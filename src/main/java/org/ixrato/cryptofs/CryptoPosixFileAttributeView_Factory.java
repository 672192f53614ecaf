/*
 * Assembles a CryptoPosixFileAttributeView from seven injected dependencies: the six used by the
 * owner view plus a CryptoFileAttributeProvider. The provider for the attribute provider sits
 * between the open-file registry and the read-only flag. get hands all providers to
 * provideInstance, which resolves each one once and calls the view constructor with the values in
 * that fixed order. No instance is kept, so each get returns a newly built view. create wraps a
 * given set of providers in a factory, and newCryptoPosixFileAttributeView builds a view directly
 * from already resolved values.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import java.nio.file.LinkOption;

import javax.inject.Provider;

public final class CryptoPosixFileAttributeView_Factory implements Factory<CryptoPosixFileAttributeView> {
  private final Provider<CryptoPath> cleartextPathProvider;

  private final Provider<CryptoPathMapper> pathMapperProvider;

  private final Provider<LinkOption[]> linkOptionsProvider;

  private final Provider<Symlinks> symlinksProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  /**
   * Unlike its neighbours, this field's name lacks the Provider suffix, but it holds a Provider.
   * Call get on it to obtain the CryptoFileAttributeProvider.
   */
  private final Provider<CryptoFileAttributeProvider> fileAttributeProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public CryptoPosixFileAttributeView_Factory(Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoFileAttributeProvider> fileAttributeProvider,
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
  public CryptoPosixFileAttributeView get() {
    return provideInstance(cleartextPathProvider, pathMapperProvider, linkOptionsProvider, symlinksProvider, openCryptoFilesProvider, fileAttributeProvider, readonlyFlagProvider);
  }

  public static CryptoPosixFileAttributeView provideInstance(
      Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoFileAttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    // Providers are resolved left to right, in the same order as the constructor parameters. An
    // exception from an early provider means the later ones are never called.
    return new CryptoPosixFileAttributeView(cleartextPathProvider.get(), pathMapperProvider.get(), linkOptionsProvider.get(), symlinksProvider.get(), openCryptoFilesProvider.get(), fileAttributeProvider.get(), readonlyFlagProvider.get());
  }

  public static CryptoPosixFileAttributeView_Factory create(
      Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoFileAttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new CryptoPosixFileAttributeView_Factory(cleartextPathProvider, pathMapperProvider, linkOptionsProvider, symlinksProvider, openCryptoFilesProvider, fileAttributeProvider, readonlyFlagProvider);
  }

  public static CryptoPosixFileAttributeView newCryptoPosixFileAttributeView(
      Object cleartextPath,
      Object pathMapper,
      LinkOption[] linkOptions,
      Object symlinks,
      Object openCryptoFiles,
      Object fileAttributeProvider,
      Object readonlyFlag) {
    // Six of the seven arguments arrive as Object and are cast here. A value of the wrong type,
    // such as two arguments swapped, fails with ClassCastException instead of at compile time.
    return new CryptoPosixFileAttributeView((CryptoPath) cleartextPath, (CryptoPathMapper) pathMapper, linkOptions, (Symlinks) symlinks, (OpenCryptoFiles) openCryptoFiles, (CryptoFileAttributeProvider) fileAttributeProvider, (ReadonlyFlag) readonlyFlag);
  }
}
