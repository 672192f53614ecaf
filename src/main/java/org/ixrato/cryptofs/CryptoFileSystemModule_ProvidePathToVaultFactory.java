/*
 * Hands the vault Path from a CryptoFileSystemModule to Dagger. The get method passes through
 * provideInstance to the proxy method, which calls providePathToVault again on every request.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.file.Path;

public final class CryptoFileSystemModule_ProvidePathToVaultFactory implements Factory<Path> {
  private final CryptoFileSystemModule module;

  public CryptoFileSystemModule_ProvidePathToVaultFactory(CryptoFileSystemModule module) {
    this.module = module;
  }

  @Override
  public Path get() {
    return provideInstance(module);
  }

  public static Path provideInstance(CryptoFileSystemModule module) {
    return proxyProvidePathToVault(module);
  }

  public static CryptoFileSystemModule_ProvidePathToVaultFactory create(
      CryptoFileSystemModule module) {
    return new CryptoFileSystemModule_ProvidePathToVaultFactory(module);
  }

  /**
   * A null path from the module becomes a NullPointerException here, so it never reaches an
   * injection site.
   */
  public static Path proxyProvidePathToVault(CryptoFileSystemModule instance) {
    return Preconditions.checkNotNull(
        instance.providePathToVault(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
