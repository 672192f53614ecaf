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
public final class DirectoryIdProvider_Factory implements Factory<DirectoryIdProvider> {
  private final Provider<DirectoryIdLoader> directoryIdLoaderProvider;

  public DirectoryIdProvider_Factory(Provider<DirectoryIdLoader> directoryIdLoaderProvider) {
    this.directoryIdLoaderProvider = directoryIdLoaderProvider;
  }

  @Override
  public DirectoryIdProvider get() {
    return newInstance(directoryIdLoaderProvider.get());
  }

  public static DirectoryIdProvider_Factory create(
      javax.inject.Provider<DirectoryIdLoader> directoryIdLoaderProvider) {
    return new DirectoryIdProvider_Factory(Providers.asDaggerProvider(directoryIdLoaderProvider));
  }

  public static DirectoryIdProvider_Factory create(
      Provider<DirectoryIdLoader> directoryIdLoaderProvider) {
    return new DirectoryIdProvider_Factory(directoryIdLoaderProvider);
  }

  public static DirectoryIdProvider newInstance(Object directoryIdLoader) {
    return new DirectoryIdProvider((DirectoryIdLoader) directoryIdLoader);
  }
}
