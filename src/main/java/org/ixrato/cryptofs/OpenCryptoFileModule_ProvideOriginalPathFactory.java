/*
 * Exposes the path returned by OpenCryptoFileModule's provideOriginalPath as a Dagger Factory of
 * Path. The get method delegates to provideInstance and then to proxyProvideOriginalPath, which
 * queries the module on each call and returns the path only when it is non-null.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.file.Path;

public final class OpenCryptoFileModule_ProvideOriginalPathFactory implements Factory<Path> {
  private final OpenCryptoFileModule module;

  public OpenCryptoFileModule_ProvideOriginalPathFactory(OpenCryptoFileModule module) {
    this.module = module;
  }

  @Override
  public Path get() {
    return provideInstance(module);
  }

  public static Path provideInstance(OpenCryptoFileModule module) {
    return proxyProvideOriginalPath(module);
  }

  public static OpenCryptoFileModule_ProvideOriginalPathFactory create(
      OpenCryptoFileModule module) {
    return new OpenCryptoFileModule_ProvideOriginalPathFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  public static Path proxyProvideOriginalPath(OpenCryptoFileModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOriginalPath(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
