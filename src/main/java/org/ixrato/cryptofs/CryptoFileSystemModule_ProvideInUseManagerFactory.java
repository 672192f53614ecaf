package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Optional;
import javax.annotation.processing.Generated;

import org.ixrato.cryptofs.inuse.InUseManager;
import org.ixrato.cryptolib.api.Cryptor;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata("javax.inject.Named")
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
public final class CryptoFileSystemModule_ProvideInUseManagerFactory implements Factory<InUseManager> {
  private final CryptoFileSystemModule module;

  private final Provider<CryptoFileSystemProperties> fsPropsProvider;

  private final Provider<Optional<String>> fsOwnerProvider;

  private final Provider<Cryptor> cryptorProvider;

  public CryptoFileSystemModule_ProvideInUseManagerFactory(CryptoFileSystemModule module,
      Provider<CryptoFileSystemProperties> fsPropsProvider,
      Provider<Optional<String>> fsOwnerProvider, Provider<Cryptor> cryptorProvider) {
    this.module = module;
    this.fsPropsProvider = fsPropsProvider;
    this.fsOwnerProvider = fsOwnerProvider;
    this.cryptorProvider = cryptorProvider;
  }

  @Override
  public InUseManager get() {
    return provideInUseManager(module, fsPropsProvider.get(), fsOwnerProvider.get(), cryptorProvider.get());
  }

  public static CryptoFileSystemModule_ProvideInUseManagerFactory create(
      CryptoFileSystemModule module,
      javax.inject.Provider<CryptoFileSystemProperties> fsPropsProvider,
      javax.inject.Provider<Optional<String>> fsOwnerProvider,
      javax.inject.Provider<Cryptor> cryptorProvider) {
    return new CryptoFileSystemModule_ProvideInUseManagerFactory(module, Providers.asDaggerProvider(fsPropsProvider), Providers.asDaggerProvider(fsOwnerProvider), Providers.asDaggerProvider(cryptorProvider));
  }

  public static CryptoFileSystemModule_ProvideInUseManagerFactory create(
      CryptoFileSystemModule module, Provider<CryptoFileSystemProperties> fsPropsProvider,
      Provider<Optional<String>> fsOwnerProvider, Provider<Cryptor> cryptorProvider) {
    return new CryptoFileSystemModule_ProvideInUseManagerFactory(module, fsPropsProvider, fsOwnerProvider, cryptorProvider);
  }

  public static InUseManager provideInUseManager(CryptoFileSystemModule instance,
      CryptoFileSystemProperties fsProps, Optional<String> fsOwner, Cryptor cryptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideInUseManager(fsProps, fsOwner, cryptor));
  }
}
