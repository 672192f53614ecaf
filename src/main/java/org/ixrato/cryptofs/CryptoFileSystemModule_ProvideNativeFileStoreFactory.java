package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.FileStore;
import java.nio.file.Path;
import java.util.Optional;
import javax.annotation.processing.Generated;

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
public final class CryptoFileSystemModule_ProvideNativeFileStoreFactory implements Factory<Optional<FileStore>> {
  private final CryptoFileSystemModule module;

  private final Provider<Path> pathToVaultProvider;

  public CryptoFileSystemModule_ProvideNativeFileStoreFactory(CryptoFileSystemModule module,
      Provider<Path> pathToVaultProvider) {
    this.module = module;
    this.pathToVaultProvider = pathToVaultProvider;
  }

  @Override
  public Optional<FileStore> get() {
    return provideNativeFileStore(module, pathToVaultProvider.get());
  }

  public static CryptoFileSystemModule_ProvideNativeFileStoreFactory create(
      CryptoFileSystemModule module, javax.inject.Provider<Path> pathToVaultProvider) {
    return new CryptoFileSystemModule_ProvideNativeFileStoreFactory(module, Providers.asDaggerProvider(pathToVaultProvider));
  }

  public static CryptoFileSystemModule_ProvideNativeFileStoreFactory create(
      CryptoFileSystemModule module, Provider<Path> pathToVaultProvider) {
    return new CryptoFileSystemModule_ProvideNativeFileStoreFactory(module, pathToVaultProvider);
  }

  public static Optional<FileStore> provideNativeFileStore(CryptoFileSystemModule instance,
      Path pathToVault) {
    return Preconditions.checkNotNullFromProvides(instance.provideNativeFileStore(pathToVault));
  }
}
