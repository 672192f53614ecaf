/*
 * Builds the DirectoryStreamFactory for Dagger from two providers: one for the CryptoPathMapper
 * and one for DirectoryStreamComponent.Factory, the nested factory type of
 * DirectoryStreamComponent. Each get() call reads both providers and constructs a new
 * DirectoryStreamFactory.
 */
package org.ixrato.cryptofs.dir;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.ixrato.cryptofs.CryptoPathMapper;

/**
 * Scoped to CryptoFileSystemScoped, like CiphertextDirectoryDeleter_Factory, whose deleter takes a
 * DirectoryStreamFactory as its only dependency.
 */
@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DirectoryStreamFactory_Factory implements Factory<DirectoryStreamFactory> {
  private final Provider<CryptoPathMapper> cryptoPathMapperProvider;

  // Holds a provider of DirectoryStreamComponent.Factory rather than a component instance. get()
  // hands that factory object to the DirectoryStreamFactory constructor.
  private final Provider<DirectoryStreamComponent.Factory> directoryStreamComponentFactoryProvider;

  public DirectoryStreamFactory_Factory(Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<DirectoryStreamComponent.Factory> directoryStreamComponentFactoryProvider) {
    this.cryptoPathMapperProvider = cryptoPathMapperProvider;
    this.directoryStreamComponentFactoryProvider = directoryStreamComponentFactoryProvider;
  }

  @Override
  public DirectoryStreamFactory get() {
    // Reads the mapper first and the component factory second, matching the constructor's
    // parameter order.
    return newInstance(cryptoPathMapperProvider.get(), directoryStreamComponentFactoryProvider.get());
  }

  public static DirectoryStreamFactory_Factory create(
      javax.inject.Provider<CryptoPathMapper> cryptoPathMapperProvider,
      javax.inject.Provider<DirectoryStreamComponent.Factory> directoryStreamComponentFactoryProvider) {
    // Adapts both javax.inject providers with Providers.asDaggerProvider, so the single
    // constructor can store them.
    return new DirectoryStreamFactory_Factory(Providers.asDaggerProvider(cryptoPathMapperProvider), Providers.asDaggerProvider(directoryStreamComponentFactoryProvider));
  }

  public static DirectoryStreamFactory_Factory create(
      Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<DirectoryStreamComponent.Factory> directoryStreamComponentFactoryProvider) {
    return new DirectoryStreamFactory_Factory(cryptoPathMapperProvider, directoryStreamComponentFactoryProvider);
  }

  public static DirectoryStreamFactory newInstance(CryptoPathMapper cryptoPathMapper,
      DirectoryStreamComponent.Factory directoryStreamComponentFactory) {
    return new DirectoryStreamFactory(cryptoPathMapper, directoryStreamComponentFactory);
  }
}
