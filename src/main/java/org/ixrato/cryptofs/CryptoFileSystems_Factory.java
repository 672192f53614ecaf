package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.security.SecureRandom;
import javax.annotation.processing.Generated;

@ScopeMetadata("jakarta.inject.Singleton")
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
public final class CryptoFileSystems_Factory implements Factory<CryptoFileSystems> {
  private final Provider<CryptoFileSystemComponent.Factory> cryptoFileSystemComponentFactoryProvider;

  private final Provider<SecureRandom> csprngProvider;

  public CryptoFileSystems_Factory(
      Provider<CryptoFileSystemComponent.Factory> cryptoFileSystemComponentFactoryProvider,
      Provider<SecureRandom> csprngProvider) {
    this.cryptoFileSystemComponentFactoryProvider = cryptoFileSystemComponentFactoryProvider;
    this.csprngProvider = csprngProvider;
  }

  @Override
  public CryptoFileSystems get() {
    return newInstance(cryptoFileSystemComponentFactoryProvider.get(), csprngProvider.get());
  }

  public static CryptoFileSystems_Factory create(
      javax.inject.Provider<CryptoFileSystemComponent.Factory> cryptoFileSystemComponentFactoryProvider,
      javax.inject.Provider<SecureRandom> csprngProvider) {
    return new CryptoFileSystems_Factory(Providers.asDaggerProvider(cryptoFileSystemComponentFactoryProvider), Providers.asDaggerProvider(csprngProvider));
  }

  public static CryptoFileSystems_Factory create(
      Provider<CryptoFileSystemComponent.Factory> cryptoFileSystemComponentFactoryProvider,
      Provider<SecureRandom> csprngProvider) {
    return new CryptoFileSystems_Factory(cryptoFileSystemComponentFactoryProvider, csprngProvider);
  }

  public static CryptoFileSystems newInstance(
      CryptoFileSystemComponent.Factory cryptoFileSystemComponentFactory, SecureRandom csprng) {
    return new CryptoFileSystems(cryptoFileSystemComponentFactory, csprng);
  }
}
