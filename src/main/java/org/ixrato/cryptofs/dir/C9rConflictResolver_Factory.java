/*
 * Supplies C9rConflictResolver instances for Dagger from five dependencies, each pulled from a
 * provider: the Cryptor, a directory id string, the VaultConfig, a consumer of FilesystemEvent and
 * a Path. A resolver is built either directly through newInstance or, when Dagger calls get(),
 * from fresh values read from every provider at that moment.
 */
package org.ixrato.cryptofs.dir;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.Path;
import java.util.function.Consumer;

import org.ixrato.cryptofs.VaultConfig;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptolib.api.Cryptor;

/**
 * The scope metadata names DirectoryStreamScoped. The qualifier metadata records a
 * jakarta.inject.Named qualifier in the wiring, so the component has to bind the matching named
 * values.
 */
@ScopeMetadata("org.ixrato.cryptofs.dir.DirectoryStreamScoped")
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class C9rConflictResolver_Factory implements Factory<C9rConflictResolver> {
  private final Provider<Cryptor> cryptorProvider;

  private final Provider<String> dirIdProvider;

  private final Provider<VaultConfig> vaultConfigProvider;

  private final Provider<Consumer<FilesystemEvent>> eventConsumerProvider;

  private final Provider<Path> cleartextPathProvider;

  public C9rConflictResolver_Factory(Provider<Cryptor> cryptorProvider,
      Provider<String> dirIdProvider, Provider<VaultConfig> vaultConfigProvider,
      Provider<Consumer<FilesystemEvent>> eventConsumerProvider,
      Provider<Path> cleartextPathProvider) {
    this.cryptorProvider = cryptorProvider;
    this.dirIdProvider = dirIdProvider;
    this.vaultConfigProvider = vaultConfigProvider;
    this.eventConsumerProvider = eventConsumerProvider;
    this.cleartextPathProvider = cleartextPathProvider;
  }

  @Override
  public C9rConflictResolver get() {
    // Reads the providers in constructor order each time get() runs, cryptor first and cleartext
    // path last. A provider that throws aborts creation before the resolver is built.
    return newInstance(cryptorProvider.get(), dirIdProvider.get(), vaultConfigProvider.get(), eventConsumerProvider.get(), cleartextPathProvider.get());
  }

  public static C9rConflictResolver_Factory create(
      javax.inject.Provider<Cryptor> cryptorProvider, javax.inject.Provider<String> dirIdProvider,
      javax.inject.Provider<VaultConfig> vaultConfigProvider,
      javax.inject.Provider<Consumer<FilesystemEvent>> eventConsumerProvider,
      javax.inject.Provider<Path> cleartextPathProvider) {
    // Wraps each of the five javax.inject providers with Providers.asDaggerProvider and keeps the
    // argument order, so this overload and the next one build identical factories.
    return new C9rConflictResolver_Factory(Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(dirIdProvider), Providers.asDaggerProvider(vaultConfigProvider), Providers.asDaggerProvider(eventConsumerProvider), Providers.asDaggerProvider(cleartextPathProvider));
  }

  public static C9rConflictResolver_Factory create(Provider<Cryptor> cryptorProvider,
      Provider<String> dirIdProvider, Provider<VaultConfig> vaultConfigProvider,
      Provider<Consumer<FilesystemEvent>> eventConsumerProvider,
      Provider<Path> cleartextPathProvider) {
    return new C9rConflictResolver_Factory(cryptorProvider, dirIdProvider, vaultConfigProvider, eventConsumerProvider, cleartextPathProvider);
  }

  public static C9rConflictResolver newInstance(Cryptor cryptor, String dirId,
      VaultConfig vaultConfig, Consumer<FilesystemEvent> eventConsumer, Path cleartextPath) {
    return new C9rConflictResolver(cryptor, dirId, vaultConfig, eventConsumer, cleartextPath);
  }
}
