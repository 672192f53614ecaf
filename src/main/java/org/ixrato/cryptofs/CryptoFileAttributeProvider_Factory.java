/*
 * Creates CryptoFileAttributeProvider from five providers: a Cryptor, the path mapper, the open
 * files registry, the file system properties and the symlink handling. get() forwards the stored
 * providers to provideInstance, which resolves each once per call and passes the values to the
 * constructor. create builds the factory from providers, and newCryptoFileAttributeProvider
 * accepts ready values, casting the three given as Object.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

public final class CryptoFileAttributeProvider_Factory
    implements Factory<CryptoFileAttributeProvider> {
  private final Provider<Cryptor> cryptorProvider;

  private final Provider<CryptoPathMapper> pathMapperProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  private final Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider;

  private final Provider<Symlinks> symlinksProvider;

  public CryptoFileAttributeProvider_Factory(
      Provider<Cryptor> cryptorProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider,
      Provider<Symlinks> symlinksProvider) {
    this.cryptorProvider = cryptorProvider;
    this.pathMapperProvider = pathMapperProvider;
    this.openCryptoFilesProvider = openCryptoFilesProvider;
    this.fileSystemPropertiesProvider = fileSystemPropertiesProvider;
    this.symlinksProvider = symlinksProvider;
  }

  @Override
  public CryptoFileAttributeProvider get() {
    // Every call produces a separate CryptoFileAttributeProvider, because this factory holds only
    // providers.
    return provideInstance(
        cryptorProvider,
        pathMapperProvider,
        openCryptoFilesProvider,
        fileSystemPropertiesProvider,
        symlinksProvider);
  }

  public static CryptoFileAttributeProvider provideInstance(
      Provider<Cryptor> cryptorProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider,
      Provider<Symlinks> symlinksProvider) {
    // Resolution runs left to right, from the cryptor to the symlinks. A provider that throws
    // stops the later ones from being asked.
    return new CryptoFileAttributeProvider(
        cryptorProvider.get(),
        pathMapperProvider.get(),
        openCryptoFilesProvider.get(),
        fileSystemPropertiesProvider.get(),
        symlinksProvider.get());
  }

  public static CryptoFileAttributeProvider_Factory create(
      Provider<Cryptor> cryptorProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider,
      Provider<Symlinks> symlinksProvider) {
    return new CryptoFileAttributeProvider_Factory(
        cryptorProvider,
        pathMapperProvider,
        openCryptoFilesProvider,
        fileSystemPropertiesProvider,
        symlinksProvider);
  }

  /**
   * The Cryptor and CryptoFileSystemProperties parameters are typed, while pathMapper,
   * openCryptoFiles and symlinks are Object.
   */
  public static CryptoFileAttributeProvider newCryptoFileAttributeProvider(
      Cryptor cryptor,
      Object pathMapper,
      Object openCryptoFiles,
      CryptoFileSystemProperties fileSystemProperties,
      Object symlinks) {
    // A value of the wrong class in one of the three Object positions throws ClassCastException
    // here.
    return new CryptoFileAttributeProvider(
        cryptor,
        (CryptoPathMapper) pathMapper,
        (OpenCryptoFiles) openCryptoFiles,
        fileSystemProperties,
        (Symlinks) symlinks);
  }
}
