package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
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
public final class CryptoPathFactory_Factory implements Factory<CryptoPathFactory> {
  private final Provider<Symlinks> symlinksProvider;

  public CryptoPathFactory_Factory(Provider<Symlinks> symlinksProvider) {
    this.symlinksProvider = symlinksProvider;
  }

  @Override
  public CryptoPathFactory get() {
    return newInstance(symlinksProvider.get());
  }

  public static CryptoPathFactory_Factory create(javax.inject.Provider<Symlinks> symlinksProvider) {
    return new CryptoPathFactory_Factory(Providers.asDaggerProvider(symlinksProvider));
  }

  public static CryptoPathFactory_Factory create(Provider<Symlinks> symlinksProvider) {
    return new CryptoPathFactory_Factory(symlinksProvider);
  }

  public static CryptoPathFactory newInstance(Symlinks symlinks) {
    return new CryptoPathFactory(symlinks);
  }
}
