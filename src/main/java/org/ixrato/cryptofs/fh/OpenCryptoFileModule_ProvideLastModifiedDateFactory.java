/*
 * Supplies the open file's last-modified holder, an AtomicReference<Instant>, which the module
 * builds from the original file path. get() pulls that path from its provider and hands it to the
 * static provideLastModifiedDate helper, which rejects a null module result. Either create
 * overload builds the factory; they differ only in the provider type they accept.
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
import java.time.Instant;
import java.util.concurrent.atomic.AtomicReference;

@ScopeMetadata("org.ixrato.cryptofs.fh.OpenFileScoped")
@QualifierMetadata({"org.ixrato.cryptofs.fh.OpenFileModifiedDate", "org.ixrato.cryptofs.fh.OriginalOpenFilePath"})
@DaggerGenerated
public final class OpenCryptoFileModule_ProvideLastModifiedDateFactory implements Factory<AtomicReference<Instant>> {
  private final OpenCryptoFileModule module;

  private final Provider<Path> originalPathProvider;

  public OpenCryptoFileModule_ProvideLastModifiedDateFactory(OpenCryptoFileModule module,
      Provider<Path> originalPathProvider) {
    this.module = module;
    this.originalPathProvider = originalPathProvider;
  }

  @Override
  public AtomicReference<Instant> get() {
    // The path provider is consulted on every call, so each get() asks the module for a holder
    // built from whatever path that provider yields at that moment.
    return provideLastModifiedDate(module, originalPathProvider.get());
  }

  public static OpenCryptoFileModule_ProvideLastModifiedDateFactory create(OpenCryptoFileModule module,
      javax.inject.Provider<Path> originalPathProvider) {
    return new OpenCryptoFileModule_ProvideLastModifiedDateFactory(module, Providers.asDaggerProvider(originalPathProvider));
  }

  public static OpenCryptoFileModule_ProvideLastModifiedDateFactory create(OpenCryptoFileModule module,
      Provider<Path> originalPathProvider) {
    return new OpenCryptoFileModule_ProvideLastModifiedDateFactory(module, originalPathProvider);
  }

  public static AtomicReference<Instant> provideLastModifiedDate(OpenCryptoFileModule instance,
      Path originalPath) {
    // checkNotNullFromProvides returns the value unchanged when it is non-null and throws
    // NullPointerException when it is null.
    return Preconditions.checkNotNullFromProvides(instance.provideLastModifiedDate(originalPath));
  }
}
