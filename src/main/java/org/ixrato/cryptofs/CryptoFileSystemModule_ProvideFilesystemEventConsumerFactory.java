/*
 * Produces the Consumer<FilesystemEvent> binding by delegating to
 * CryptoFileSystemModule.provideFilesystemEventConsumer. The factory keeps the module object and a
 * provider of CryptoFileSystemProperties. Each get() fetches the properties, passes them with the
 * module to the static helper, and returns the module's result after a null check.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.function.Consumer;

import org.ixrato.cryptofs.event.FilesystemEvent;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CryptoFileSystemModule_ProvideFilesystemEventConsumerFactory implements Factory<Consumer<FilesystemEvent>> {
  // Held as a plain object, not a provider, because the provides method is an instance method
  // called directly on it.
  private final CryptoFileSystemModule module;

  private final Provider<CryptoFileSystemProperties> fsPropsProvider;

  public CryptoFileSystemModule_ProvideFilesystemEventConsumerFactory(CryptoFileSystemModule module,
      Provider<CryptoFileSystemProperties> fsPropsProvider) {
    this.module = module;
    this.fsPropsProvider = fsPropsProvider;
  }

  @Override
  public Consumer<FilesystemEvent> get() {
    return provideFilesystemEventConsumer(module, fsPropsProvider.get());
  }

  // Adapts a javax.inject provider with Providers.asDaggerProvider; the other overload takes a
  // Dagger provider as is.
  public static CryptoFileSystemModule_ProvideFilesystemEventConsumerFactory create(
      CryptoFileSystemModule module,
      javax.inject.Provider<CryptoFileSystemProperties> fsPropsProvider) {
    return new CryptoFileSystemModule_ProvideFilesystemEventConsumerFactory(module, Providers.asDaggerProvider(fsPropsProvider));
  }

  public static CryptoFileSystemModule_ProvideFilesystemEventConsumerFactory create(
      CryptoFileSystemModule module, Provider<CryptoFileSystemProperties> fsPropsProvider) {
    return new CryptoFileSystemModule_ProvideFilesystemEventConsumerFactory(module, fsPropsProvider);
  }

  public static Consumer<FilesystemEvent> provideFilesystemEventConsumer(
      CryptoFileSystemModule instance, CryptoFileSystemProperties fsProps) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // callers of get() never receive a null consumer.
    return Preconditions.checkNotNullFromProvides(instance.provideFilesystemEventConsumer(fsProps));
  }
}
