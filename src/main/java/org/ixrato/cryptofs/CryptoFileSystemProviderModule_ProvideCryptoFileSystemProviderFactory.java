/*
 * Exposes the module's CryptoFileSystemProvider as a Dagger Factory. A get call runs
 * provideInstance, then proxyProvideCryptoFileSystemProvider, which asks the module for the
 * provider and rejects null. Each get call asks the module again, so whether one provider is
 * shared depends only on the module.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CryptoFileSystemProviderModule_ProvideCryptoFileSystemProviderFactory implements Factory<CryptoFileSystemProvider> {
  private final CryptoFileSystemProviderModule module;

  public CryptoFileSystemProviderModule_ProvideCryptoFileSystemProviderFactory(CryptoFileSystemProviderModule module) {
    this.module = module;
  }

  @Override
  public CryptoFileSystemProvider get() {
    return provideInstance(module);
  }

  public static CryptoFileSystemProvider provideInstance(CryptoFileSystemProviderModule module) {
    return proxyProvideCryptoFileSystemProvider(module);
  }

  public static CryptoFileSystemProviderModule_ProvideCryptoFileSystemProviderFactory create(
      CryptoFileSystemProviderModule module) {
    return new CryptoFileSystemProviderModule_ProvideCryptoFileSystemProviderFactory(module);
  }

  public static CryptoFileSystemProvider proxyProvideCryptoFileSystemProvider(
      CryptoFileSystemProviderModule instance) {
    // A null from the module throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        instance.provideCryptoFileSystemProvider(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
