/*
 * Supplies CryptoFileSystemProperties to Dagger by asking the held CryptoFileSystemModule for them
 * each time get is called. The get, provideInstance and proxy methods form one chain that ends in
 * a null check, and nothing is cached here.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CryptoFileSystemModule_ProvideCryptoFileSystemPropertiesFactory implements Factory<CryptoFileSystemProperties> {
  private final CryptoFileSystemModule module;

  public CryptoFileSystemModule_ProvideCryptoFileSystemPropertiesFactory(CryptoFileSystemModule module) {
    this.module = module;
  }

  @Override
  public CryptoFileSystemProperties get() {
    return provideInstance(module);
  }

  public static CryptoFileSystemProperties provideInstance(CryptoFileSystemModule module) {
    return proxyProvideCryptoFileSystemProperties(module);
  }

  public static CryptoFileSystemModule_ProvideCryptoFileSystemPropertiesFactory create(
      CryptoFileSystemModule module) {
    return new CryptoFileSystemModule_ProvideCryptoFileSystemPropertiesFactory(module);
  }

  /**
   * Throws NullPointerException with the given message if the module returns null, and a null
   * module fails on the call itself.
   */
  public static CryptoFileSystemProperties proxyProvideCryptoFileSystemProperties(
      CryptoFileSystemModule instance) {
    return Preconditions.checkNotNull(
        instance.provideCryptoFileSystemProperties(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
