/*
 * Supplies the open file's current-path holder, an AtomicReference<Path>, by passing the original
 * path from the injected provider to the module's provideCurrentPath method. get() routes through
 * the static provideCurrentPath helper. That helper rejects a null module result with Dagger's
 * provides-null check, so callers never receive null.
 */
package org.ixrato.cryptofs.fh;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

@ScopeMetadata("org.ixrato.cryptofs.fh.OpenFileScoped")
@QualifierMetadata({"org.ixrato.cryptofs.fh.CurrentOpenFilePath", "org.ixrato.cryptofs.fh.OriginalOpenFilePath"})
@DaggerGenerated
public final class OpenCryptoFileModule_ProvideCurrentPathFactory implements Factory<AtomicReference<Path>> {
  private final OpenCryptoFileModule module;

  private final Provider<Path> originalPathProvider;

  public OpenCryptoFileModule_ProvideCurrentPathFactory(OpenCryptoFileModule module,
      Provider<Path> originalPathProvider) {
    this.module = module;
    this.originalPathProvider = originalPathProvider;
  }

  @Override
  public AtomicReference<Path> get() {
    // Fetches the original path anew on each call and pairs it with the module instance stored at
    // construction.
    return provideCurrentPath(module, originalPathProvider.get());
  }

  public static OpenCryptoFileModule_ProvideCurrentPathFactory create(OpenCryptoFileModule module,
      javax.inject.Provider<Path> originalPathProvider) {
    // The javax.inject overload adapts its argument with Providers.asDaggerProvider, so both
    // create overloads leave a dagger.internal.Provider in the field.
    return new OpenCryptoFileModule_ProvideCurrentPathFactory(module, Providers.asDaggerProvider(originalPathProvider));
  }

  public static OpenCryptoFileModule_ProvideCurrentPathFactory create(OpenCryptoFileModule module,
      Provider<Path> originalPathProvider) {
    return new OpenCryptoFileModule_ProvideCurrentPathFactory(module, originalPathProvider);
  }

  public static AtomicReference<Path> provideCurrentPath(OpenCryptoFileModule instance,
      Path originalPath) {
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentPath(originalPath));
  }
}
