/*
 * Builds RootDirectoryInitializer objects for Dagger from three stored providers; each get() asks
 * every provider for a value and passes them to newInstance, which calls the constructor.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootDirectoryInitializer_Factory implements Factory<RootDirectoryInitializer> {
  private final Provider<CryptoPathMapper> cryptoPathMapperProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  private final Provider<FilesWrapper> filesProvider;

  public RootDirectoryInitializer_Factory(Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider, Provider<FilesWrapper> filesProvider) {
    this.cryptoPathMapperProvider = cryptoPathMapperProvider;
    this.readonlyFlagProvider = readonlyFlagProvider;
    this.filesProvider = filesProvider;
  }

  @Override
  public RootDirectoryInitializer get() {
    // Providers are read in constructor order (mapper, flag, then files) on each get() call, not
    // once when the factory is built.
    return newInstance(
        cryptoPathMapperProvider.get(), readonlyFlagProvider.get(), filesProvider.get());
  }

  public static RootDirectoryInitializer_Factory create(
      Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider,
      Provider<FilesWrapper> filesProvider) {
    return new RootDirectoryInitializer_Factory(
        cryptoPathMapperProvider, readonlyFlagProvider, filesProvider);
  }

  /**
   * The files argument is typed Object and cast to FilesWrapper, so passing any other type throws
   * ClassCastException.
   */
  public static RootDirectoryInitializer newInstance(CryptoPathMapper cryptoPathMapper, ReadonlyFlag readonlyFlag,
      Object files) {
    return new RootDirectoryInitializer(cryptoPathMapper, readonlyFlag, (FilesWrapper) files);
  }
}
