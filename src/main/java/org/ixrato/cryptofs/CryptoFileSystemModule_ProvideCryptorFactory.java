/*
 * Supplies a Cryptor to dependency injection by delegating to the module's provideCryptor method.
 * On each get() call it resolves the crypto provider, vault path, properties and read-only flag
 * from their providers and passes them in that order. The constructor only stores the providers,
 * so none of them is asked for a value until get() runs. A null result from the module is turned
 * into a NullPointerException carrying the fixed message.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.file.Path;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.CryptorProvider;

public final class CryptoFileSystemModule_ProvideCryptorFactory implements Factory<Cryptor> {
  private final CryptoFileSystemModule module;

  private final Provider<CryptorProvider> cryptorProvider;

  private final Provider<Path> pathToVaultProvider;

  private final Provider<CryptoFileSystemProperties> propertiesProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public CryptoFileSystemModule_ProvideCryptorFactory(
      CryptoFileSystemModule module,
      Provider<CryptorProvider> cryptorProvider,
      Provider<Path> pathToVaultProvider,
      Provider<CryptoFileSystemProperties> propertiesProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    this.module = module;
    this.cryptorProvider = cryptorProvider;
    this.pathToVaultProvider = pathToVaultProvider;
    this.propertiesProvider = propertiesProvider;
    this.readonlyFlagProvider = readonlyFlagProvider;
  }

  @Override
  public Cryptor get() {
    // Nothing is cached here, so every call asks all four providers again and calls the module
    // method again.
    return provideCryptor(
        module,
        cryptorProvider.get(),
        pathToVaultProvider.get(),
        propertiesProvider.get(),
        readonlyFlagProvider.get());
  }

  /**
   * Only wraps the constructor and checks none of its arguments.
   */
  public static CryptoFileSystemModule_ProvideCryptorFactory create(
      CryptoFileSystemModule module,
      Provider<CryptorProvider> cryptorProvider,
      Provider<Path> pathToVaultProvider,
      Provider<CryptoFileSystemProperties> propertiesProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new CryptoFileSystemModule_ProvideCryptorFactory(
        module, cryptorProvider, pathToVaultProvider, propertiesProvider, readonlyFlagProvider);
  }

  /**
   * Can be called directly with values that are already resolved, which skips the Provider step.
   */
  public static Cryptor provideCryptor(
      CryptoFileSystemModule instance,
      CryptorProvider cryptorProvider,
      Path pathToVault,
      CryptoFileSystemProperties properties,
      ReadonlyFlag readonlyFlag) {
    return Preconditions.checkNotNull(
        instance.provideCryptor(cryptorProvider, pathToVault, properties, readonlyFlag),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
