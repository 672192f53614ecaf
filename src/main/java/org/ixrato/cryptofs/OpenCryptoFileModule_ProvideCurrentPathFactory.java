/*
 * Produces the AtomicReference that holds an open file's current path. It passes the original Path
 * from the injected provider to OpenCryptoFileModule.provideCurrentPath. Each get resolves the
 * original path again and asks the module again, with no caching in this class.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;

public final class OpenCryptoFileModule_ProvideCurrentPathFactory implements Factory<AtomicReference<Path>> {
  private final OpenCryptoFileModule module;

  /**
   * Typed as a plain Path provider. Which Path binding it receives is decided when the factory is
   * created.
   */
  private final Provider<Path> originalPathProvider;

  public OpenCryptoFileModule_ProvideCurrentPathFactory(OpenCryptoFileModule module,
      Provider<Path> originalPathProvider) {
    this.module = module;
    this.originalPathProvider = originalPathProvider;
  }

  @Override
  public AtomicReference<Path> get() {
    return provideInstance(module, originalPathProvider);
  }

  public static AtomicReference<Path> provideInstance(OpenCryptoFileModule module,
      Provider<Path> originalPathProvider) {
    return proxyProvideCurrentPath(module, originalPathProvider.get());
  }

  public static OpenCryptoFileModule_ProvideCurrentPathFactory create(
      OpenCryptoFileModule module, Provider<Path> originalPathProvider) {
    return new OpenCryptoFileModule_ProvideCurrentPathFactory(module, originalPathProvider);
  }

  public static AtomicReference<Path> proxyProvideCurrentPath(OpenCryptoFileModule instance,
      Path originalPath) {
    // A null reference from the module is rejected with a NullPointerException. A reference
    // holding null is not checked here.
    return Preconditions.checkNotNull(
        instance.provideCurrentPath(originalPath), "Cannot return null from a non-@Nullable @Provides method");
  }
}
