/*
 * Builds CryptoDosFileAttributeView objects from the same seven dependencies, in the same order,
 * as the basic view factory: cleartext path, path mapper, link options, symlinks, open files,
 * attribute provider and read-only flag. get() hands its stored providers to provideInstance,
 * which resolves each one once per call and constructs the view. create produces the factory, and
 * newCryptoDosFileAttributeView builds from plain values with casts.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import java.nio.file.LinkOption;

import javax.inject.Provider;

public final class CryptoDosFileAttributeView_Factory
    implements Factory<CryptoDosFileAttributeView> {
  private final Provider<CryptoPath> cleartextPathProvider;

  private final Provider<CryptoPathMapper> pathMapperProvider;

  /**
   * The array from this provider reaches the view as the same array reference.
   */
  private final Provider<LinkOption[]> linkOptionsProvider;

  private final Provider<Symlinks> symlinksProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  private final Provider<CryptoFileAttributeProvider> fileAttributeProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public CryptoDosFileAttributeView_Factory(
      Provider<CryptoPath> cleartextPathProvider,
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
  public CryptoDosFileAttributeView get() {
    // Each call returns a new view, because the factory stores only providers and no instance.
    return provideInstance(
        cleartextPathProvider,
        pathMapperProvider,
        linkOptionsProvider,
        symlinksProvider,
        openCryptoFilesProvider,
        fileAttributeProvider,
        readonlyFlagProvider);
  }

  public static CryptoDosFileAttributeView provideInstance(
      Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoFileAttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    // Providers are asked left to right. An exception from one leaves every later provider unasked
    // and no view built.
    return new CryptoDosFileAttributeView(
        cleartextPathProvider.get(),
        pathMapperProvider.get(),
        linkOptionsProvider.get(),
        symlinksProvider.get(),
        openCryptoFilesProvider.get(),
        fileAttributeProvider.get(),
        readonlyFlagProvider.get());
  }

  public static CryptoDosFileAttributeView_Factory create(
      Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoFileAttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new CryptoDosFileAttributeView_Factory(
        cleartextPathProvider,
        pathMapperProvider,
        linkOptionsProvider,
        symlinksProvider,
        openCryptoFilesProvider,
        fileAttributeProvider,
        readonlyFlagProvider);
  }

  public static CryptoDosFileAttributeView newCryptoDosFileAttributeView(
      Object cleartextPath,
      Object pathMapper,
      LinkOption[] linkOptions,
      Object symlinks,
      Object openCryptoFiles,
      Object fileAttributeProvider,
      Object readonlyFlag) {
    // All parameters except linkOptions are cast from Object. A wrong type fails with
    // ClassCastException when this line runs.
    return new CryptoDosFileAttributeView(
        (CryptoPath) cleartextPath,
        (CryptoPathMapper) pathMapper,
        linkOptions,
        (Symlinks) symlinks,
        (OpenCryptoFiles) openCryptoFiles,
        (CryptoFileAttributeProvider) fileAttributeProvider,
        (ReadonlyFlag) readonlyFlag);
  }
}
