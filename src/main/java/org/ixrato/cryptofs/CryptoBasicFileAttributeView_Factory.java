/*
 * Creates CryptoBasicFileAttributeView objects from seven providers: the cleartext path, the path
 * mapper, link options, symlink handling, open files, the attribute provider and the read-only
 * flag. get() delegates to provideInstance, which asks every provider once per call and passes the
 * values to the view constructor in that order. create and newCryptoBasicFileAttributeView offer
 * the same construction from providers or from plain values.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import java.nio.file.LinkOption;

import javax.inject.Provider;

public final class CryptoBasicFileAttributeView_Factory
    implements Factory<CryptoBasicFileAttributeView> {
  private final Provider<CryptoPath> cleartextPathProvider;

  private final Provider<CryptoPathMapper> pathMapperProvider;

  /**
   * Supplies a LinkOption array that is handed on as the same array reference, so the view and the
   * provider share one array object.
   */
  private final Provider<LinkOption[]> linkOptionsProvider;

  private final Provider<Symlinks> symlinksProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  private final Provider<CryptoFileAttributeProvider> fileAttributeProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public CryptoBasicFileAttributeView_Factory(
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
  public CryptoBasicFileAttributeView get() {
    // Nothing is cached, so two calls give two separate views, each built from fresh provider
    // lookups.
    return provideInstance(
        cleartextPathProvider,
        pathMapperProvider,
        linkOptionsProvider,
        symlinksProvider,
        openCryptoFilesProvider,
        fileAttributeProvider,
        readonlyFlagProvider);
  }

  public static CryptoBasicFileAttributeView provideInstance(
      Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoFileAttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    // The arguments are evaluated left to right. If the path provider throws, none of the other
    // six providers is asked.
    return new CryptoBasicFileAttributeView(
        cleartextPathProvider.get(),
        pathMapperProvider.get(),
        linkOptionsProvider.get(),
        symlinksProvider.get(),
        openCryptoFilesProvider.get(),
        fileAttributeProvider.get(),
        readonlyFlagProvider.get());
  }

  public static CryptoBasicFileAttributeView_Factory create(
      Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoFileAttributeProvider> fileAttributeProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new CryptoBasicFileAttributeView_Factory(
        cleartextPathProvider,
        pathMapperProvider,
        linkOptionsProvider,
        symlinksProvider,
        openCryptoFilesProvider,
        fileAttributeProvider,
        readonlyFlagProvider);
  }

  /**
   * Of the seven parameters, only linkOptions is typed; the other six are Object and are cast
   * below.
   */
  public static CryptoBasicFileAttributeView newCryptoBasicFileAttributeView(
      Object cleartextPath,
      Object pathMapper,
      LinkOption[] linkOptions,
      Object symlinks,
      Object openCryptoFiles,
      Object fileAttributeProvider,
      Object readonlyFlag) {
    // A caller passing, for example, a CryptoPathMapper in the symlinks position gets a
    // ClassCastException at this cast, since the compiler cannot catch it.
    return new CryptoBasicFileAttributeView(
        (CryptoPath) cleartextPath,
        (CryptoPathMapper) pathMapper,
        linkOptions,
        (Symlinks) symlinks,
        (OpenCryptoFiles) openCryptoFiles,
        (CryptoFileAttributeProvider) fileAttributeProvider,
        (ReadonlyFlag) readonlyFlag);
  }
}
