/*
 * Builds Symlinks objects from four dependencies: the CryptoPathMapper, the LongFileNameProvider,
 * the OpenCryptoFiles registry from the fh package and the ReadonlyFlag. The constructor only
 * stores the providers and resolves nothing. Values are pulled only in get(), one from each
 * provider in that order, and a new Symlinks is constructed through newInstance. The metadata
 * names CryptoFileSystemScoped as the scope and no qualifier.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.ixrato.cryptofs.fh.OpenCryptoFiles;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
@DaggerGenerated
public final class Symlinks_Factory implements Factory<Symlinks> {
  private final Provider<CryptoPathMapper> cryptoPathMapperProvider;

  /**
   * This field holds a Provider that yields LongFileNameProvider objects, not a
   * LongFileNameProvider itself, despite its name.
   */
  private final Provider<LongFileNameProvider> longFileNameProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public Symlinks_Factory(Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<LongFileNameProvider> longFileNameProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider, Provider<ReadonlyFlag> readonlyFlagProvider) {
    this.cryptoPathMapperProvider = cryptoPathMapperProvider;
    this.longFileNameProvider = longFileNameProvider;
    this.openCryptoFilesProvider = openCryptoFilesProvider;
    this.readonlyFlagProvider = readonlyFlagProvider;
  }

  @Override
  public Symlinks get() {
    return newInstance(cryptoPathMapperProvider.get(), longFileNameProvider.get(), openCryptoFilesProvider.get(), readonlyFlagProvider.get());
  }

  public static Symlinks_Factory create(
      javax.inject.Provider<CryptoPathMapper> cryptoPathMapperProvider,
      javax.inject.Provider<LongFileNameProvider> longFileNameProvider,
      javax.inject.Provider<OpenCryptoFiles> openCryptoFilesProvider,
      javax.inject.Provider<ReadonlyFlag> readonlyFlagProvider) {
    // Each javax.inject provider is wrapped by Providers.asDaggerProvider, giving the same factory
    // that the Dagger-typed overload below would build.
    return new Symlinks_Factory(Providers.asDaggerProvider(cryptoPathMapperProvider), Providers.asDaggerProvider(longFileNameProvider), Providers.asDaggerProvider(openCryptoFilesProvider), Providers.asDaggerProvider(readonlyFlagProvider));
  }

  public static Symlinks_Factory create(Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<LongFileNameProvider> longFileNameProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider, Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new Symlinks_Factory(cryptoPathMapperProvider, longFileNameProvider, openCryptoFilesProvider, readonlyFlagProvider);
  }

  /**
   * Lets callers build Symlinks from values they already hold, skipping the providers; the
   * argument order must match the Symlinks constructor.
   */
  public static Symlinks newInstance(CryptoPathMapper cryptoPathMapper,
      LongFileNameProvider longFileNameProvider, OpenCryptoFiles openCryptoFiles,
      ReadonlyFlag readonlyFlag) {
    return new Symlinks(cryptoPathMapper, longFileNameProvider, openCryptoFiles, readonlyFlag);
  }
}
