/*
 * Supplies a Path to Dagger by calling the module's no-argument providePath. get() goes through
 * provideInstance to the proxy, which throws NullPointerException if the module returns null.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.file.Path;

public final class OpenCryptoFileModule_ProvidePathFactory implements Factory<Path> {
  private final OpenCryptoFileModule module;

  public OpenCryptoFileModule_ProvidePathFactory(OpenCryptoFileModule module) {
    this.module = module;
  }

  @Override
  public Path get() {
    return provideInstance(module);
  }

  public static Path provideInstance(OpenCryptoFileModule module) {
    return proxyProvidePath(module);
  }

  public static OpenCryptoFileModule_ProvidePathFactory create(OpenCryptoFileModule module) {
    return new OpenCryptoFileModule_ProvidePathFactory(module);
  }

  /**
   * This class stores no path, so every call asks the module again.
   */
  public static Path proxyProvidePath(OpenCryptoFileModule instance) {
    return Preconditions.checkNotNull(
        instance.providePath(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
