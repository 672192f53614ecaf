package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.Path;
import java.util.function.Consumer;
import javax.annotation.processing.Generated;

import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptolib.api.Cryptor;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata("org.ixrato.cryptofs.PathToVault")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CryptoPathMapper_Factory implements Factory<CryptoPathMapper> {
  private final Provider<Path> pathToVaultProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<DirectoryIdProvider> dirIdProvider;

  private final Provider<LongFileNameProvider> longFileNameProvider;

  private final Provider<VaultConfig> vaultConfigProvider;

  private final Provider<Consumer<FilesystemEvent>> eventConsumerProvider;

  public CryptoPathMapper_Factory(Provider<Path> pathToVaultProvider,
      Provider<Cryptor> cryptorProvider, Provider<DirectoryIdProvider> dirIdProvider,
      Provider<LongFileNameProvider> longFileNameProvider, Provider<VaultConfig> vaultConfigProvider,
      Provider<Consumer<FilesystemEvent>> eventConsumerProvider) {
    this.pathToVaultProvider = pathToVaultProvider;
    this.cryptorProvider = cryptorProvider;
    this.dirIdProvider = dirIdProvider;
    this.longFileNameProvider = longFileNameProvider;
    this.vaultConfigProvider = vaultConfigProvider;
    this.eventConsumerProvider = eventConsumerProvider;
  }

  @Override
  public CryptoPathMapper get() {
    return newInstance(pathToVaultProvider.get(), cryptorProvider.get(), dirIdProvider.get(), longFileNameProvider.get(), vaultConfigProvider.get(), eventConsumerProvider.get());
  }

  public static CryptoPathMapper_Factory create(
      javax.inject.Provider<Path> pathToVaultProvider, javax.inject.Provider<Cryptor> cryptorProvider,
      javax.inject.Provider<DirectoryIdProvider> dirIdProvider,
      javax.inject.Provider<LongFileNameProvider> longFileNameProvider,
      javax.inject.Provider<VaultConfig> vaultConfigProvider,
      javax.inject.Provider<Consumer<FilesystemEvent>> eventConsumerProvider) {
    return new CryptoPathMapper_Factory(Providers.asDaggerProvider(pathToVaultProvider), Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(dirIdProvider), Providers.asDaggerProvider(longFileNameProvider), Providers.asDaggerProvider(vaultConfigProvider), Providers.asDaggerProvider(eventConsumerProvider));
  }

  public static CryptoPathMapper_Factory create(Provider<Path> pathToVaultProvider,
      Provider<Cryptor> cryptorProvider, Provider<DirectoryIdProvider> dirIdProvider,
      Provider<LongFileNameProvider> longFileNameProvider,
      Provider<VaultConfig> vaultConfigProvider,
      Provider<Consumer<FilesystemEvent>> eventConsumerProvider) {
    return new CryptoPathMapper_Factory(pathToVaultProvider, cryptorProvider, dirIdProvider, longFileNameProvider, vaultConfigProvider, eventConsumerProvider);
  }

  public static CryptoPathMapper newInstance(Path pathToVault, Cryptor cryptor, Object dirIdProvider, LongFileNameProvider longFileNameProvider, VaultConfig vaultConfig, Consumer<FilesystemEvent> eventConsumer) {
    return new CryptoPathMapper(pathToVault, cryptor, (DirectoryIdProvider) dirIdProvider, longFileNameProvider, vaultConfig, eventConsumer);
  }
}
