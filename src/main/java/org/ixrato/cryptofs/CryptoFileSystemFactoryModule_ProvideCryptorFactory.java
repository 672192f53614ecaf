/*
 * Dagger factory that produces a Cryptor by calling CryptoFileSystemFactoryModule.provideCryptor.
 * On each get() it fetches the cryptor provider, vault path and properties fresh from their
 * providers. The class holds no cache, so every get() call repeats the key file load or creation.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.file.Path;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.CryptorProvider;

public final class CryptoFileSystemFactoryModule_ProvideCryptorFactory implements Factory<Cryptor> {
  private final CryptoFileSystemFactoryModule module;

  private final Provider<CryptorProvider> cryptorProvider;

  private final Provider<Path> pathToVaultProvider;

  private final Provider<CryptoFileSystemProperties> propertiesProvider;

  public CryptoFileSystemFactoryModule_ProvideCryptorFactory(CryptoFileSystemFactoryModule module,
      Provider<CryptorProvider> cryptorProvider, Provider<Path> pathToVaultProvider,
      Provider<CryptoFileSystemProperties> propertiesProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null argument is stored
    // and fails later inside get().
    assert module != null;
    this.module = module;
    assert cryptorProvider != null;
    this.cryptorProvider = cryptorProvider;
    assert pathToVaultProvider != null;
    this.pathToVaultProvider = pathToVaultProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public Cryptor get() {
    // provideCryptor is not marked nullable, so checkNotNull rejects a null result with this
    // message instead of handing it to the caller.
    return Preconditions.checkNotNull(
        module.provideCryptor(cryptorProvider.get(), pathToVaultProvider.get(), propertiesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart to the constructor that returns the new instance typed as a Factory.
   */
  public static Factory<Cryptor> create(CryptoFileSystemFactoryModule module,
      Provider<CryptorProvider> cryptorProvider, Provider<Path> pathToVaultProvider,
      Provider<CryptoFileSystemProperties> propertiesProvider) {
    return new CryptoFileSystemFactoryModule_ProvideCryptorFactory(module, cryptorProvider, pathToVaultProvider, propertiesProvider);
  }
}
