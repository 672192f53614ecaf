/*
 * Assembles a CryptoFileOwnerAttributeView from six injected dependencies: the cleartext path, the
 * path mapper, link options, symlink handling, the open-file registry and the read-only flag. The
 * factory holds one provider per dependency, and get forwards all of them to provideInstance.
 * provideInstance resolves each provider once and passes the values, in constructor order, to a
 * new view. Nothing is cached, so every get builds a fresh view from whatever the providers return
 * at that moment. create and the Object-typed newCryptoFileOwnerAttributeView offer the same
 * construction without an existing factory.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import java.nio.file.LinkOption;

import javax.inject.Provider;

public final class CryptoFileOwnerAttributeView_Factory implements Factory<CryptoFileOwnerAttributeView> {
  private final Provider<CryptoPath> cleartextPathProvider;

  private final Provider<CryptoPathMapper> pathMapperProvider;

  /**
   * Supplies an array rather than a single option, so the view receives however many LinkOption
   * values the binding holds, including an empty array.
   */
  private final Provider<LinkOption[]> linkOptionsProvider;

  private final Provider<Symlinks> symlinksProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public CryptoFileOwnerAttributeView_Factory(Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    this.cleartextPathProvider = cleartextPathProvider;
    this.pathMapperProvider = pathMapperProvider;
    this.linkOptionsProvider = linkOptionsProvider;
    this.symlinksProvider = symlinksProvider;
    this.openCryptoFilesProvider = openCryptoFilesProvider;
    this.readonlyFlagProvider = readonlyFlagProvider;
  }

  @Override
  public CryptoFileOwnerAttributeView get() {
    return provideInstance(cleartextPathProvider, pathMapperProvider, linkOptionsProvider, symlinksProvider, openCryptoFilesProvider, readonlyFlagProvider);
  }

  public static CryptoFileOwnerAttributeView provideInstance(
      Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    // Java evaluates these provider calls left to right, so the cleartext path is resolved first
    // and the read-only flag last. An exception from one provider stops the remaining ones from
    // being called, and no view is created.
    return new CryptoFileOwnerAttributeView(cleartextPathProvider.get(), pathMapperProvider.get(), linkOptionsProvider.get(), symlinksProvider.get(), openCryptoFilesProvider.get(), readonlyFlagProvider.get());
  }

  public static CryptoFileOwnerAttributeView_Factory create(
      Provider<CryptoPath> cleartextPathProvider,
      Provider<CryptoPathMapper> pathMapperProvider,
      Provider<LinkOption[]> linkOptionsProvider,
      Provider<Symlinks> symlinksProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new CryptoFileOwnerAttributeView_Factory(cleartextPathProvider, pathMapperProvider, linkOptionsProvider, symlinksProvider, openCryptoFilesProvider, readonlyFlagProvider);
  }

  /**
   * Only linkOptions keeps its real type. The other five parameters are Object and are cast below,
   * so passing them out of order compiles but fails at run time with ClassCastException.
   */
  public static CryptoFileOwnerAttributeView newCryptoFileOwnerAttributeView(
      Object cleartextPath,
      Object pathMapper,
      LinkOption[] linkOptions,
      Object symlinks,
      Object openCryptoFiles,
      Object readonlyFlag) {
    return new CryptoFileOwnerAttributeView((CryptoPath) cleartextPath, (CryptoPathMapper) pathMapper, linkOptions, (Symlinks) symlinks, (OpenCryptoFiles) openCryptoFiles, (ReadonlyFlag) readonlyFlag);
  }
}
