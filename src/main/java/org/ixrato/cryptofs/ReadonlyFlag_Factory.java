/*
 * Builds ReadonlyFlag instances from CryptoFileSystemProperties. get() reads the properties from
 * the stored provider and hands them to newInstance, which calls the constructor, so each call
 * yields a new flag. The metadata records CryptoFileSystemScoped as the scope and no qualifier.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
@DaggerGenerated
public final class ReadonlyFlag_Factory implements Factory<ReadonlyFlag> {
  private final Provider<CryptoFileSystemProperties> propertiesProvider;

  public ReadonlyFlag_Factory(Provider<CryptoFileSystemProperties> propertiesProvider) {
    this.propertiesProvider = propertiesProvider;
  }

  @Override
  public ReadonlyFlag get() {
    return newInstance(propertiesProvider.get());
  }

  public static ReadonlyFlag_Factory create(
      javax.inject.Provider<CryptoFileSystemProperties> propertiesProvider) {
    // The javax.inject provider is wrapped by Providers.asDaggerProvider so that the single
    // constructor can accept it.
    return new ReadonlyFlag_Factory(Providers.asDaggerProvider(propertiesProvider));
  }

  public static ReadonlyFlag_Factory create(
      Provider<CryptoFileSystemProperties> propertiesProvider) {
    return new ReadonlyFlag_Factory(propertiesProvider);
  }

  public static ReadonlyFlag newInstance(CryptoFileSystemProperties properties) {
    return new ReadonlyFlag(properties);
  }
}
