/*
 * Supplies the CryptorProvider held by a CryptoFileSystemProviderModule through Dagger's Factory
 * interface. The get, provideInstance and proxy methods delegate in that order, and the last one
 * calls provideCryptorProvider on every request without caching.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixrato.cryptolib.api.CryptorProvider;

public final class CryptoFileSystemProviderModule_ProvideCryptorProviderFactory implements Factory<CryptorProvider> {
  /**
   * Set once by the constructor and read on every get call.
   */
  private final CryptoFileSystemProviderModule module;

  public CryptoFileSystemProviderModule_ProvideCryptorProviderFactory(CryptoFileSystemProviderModule module) {
    this.module = module;
  }

  @Override
  public CryptorProvider get() {
    return provideInstance(module);
  }

  public static CryptorProvider provideInstance(CryptoFileSystemProviderModule module) {
    return proxyProvideCryptorProvider(module);
  }

  public static CryptoFileSystemProviderModule_ProvideCryptorProviderFactory create(
      CryptoFileSystemProviderModule module) {
    return new CryptoFileSystemProviderModule_ProvideCryptorProviderFactory(module);
  }

  /**
   * Static, so a caller that holds only the module can get the value; a null result throws
   * NullPointerException.
   */
  public static CryptorProvider proxyProvideCryptorProvider(CryptoFileSystemProviderModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCryptorProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
