/*
 * Supplies a FileSystemCapabilityChecker by forwarding each get() to the module's provider method.
 * That method takes no arguments, so the factory holds only the module. A null result is rejected
 * with a NullPointerException.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixrato.cryptofs.common.FileSystemCapabilityChecker;

public final class CryptoFileSystemProviderModule_ProvideFileSystemCapabilityCheckerFactory
    implements Factory<FileSystemCapabilityChecker> {
  private final CryptoFileSystemProviderModule module;

  public CryptoFileSystemProviderModule_ProvideFileSystemCapabilityCheckerFactory(
      CryptoFileSystemProviderModule module) {
    this.module = module;
  }

  @Override
  public FileSystemCapabilityChecker get() {
    // Nothing is cached here, so each call reaches the module method again.
    return provideFileSystemCapabilityChecker(module);
  }

  public static CryptoFileSystemProviderModule_ProvideFileSystemCapabilityCheckerFactory create(
      CryptoFileSystemProviderModule module) {
    return new CryptoFileSystemProviderModule_ProvideFileSystemCapabilityCheckerFactory(module);
  }

  public static FileSystemCapabilityChecker provideFileSystemCapabilityChecker(
      CryptoFileSystemProviderModule instance) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideFileSystemCapabilityChecker(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
