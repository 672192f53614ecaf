/*
 * Builds CryptoFileStore objects from two providers: an optional underlying FileStore and a
 * ReadonlyFlag. Callers obtain the factory through either create overload and then call get().
 * get() pulls a fresh value from each provider and hands both to newInstance. Apart from the two
 * providers the factory holds no state and caches nothing.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.FileStore;
import java.util.Optional;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CryptoFileStore_Factory implements Factory<CryptoFileStore> {
  private final Provider<Optional<FileStore>> delegateProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public CryptoFileStore_Factory(Provider<Optional<FileStore>> delegateProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    this.delegateProvider = delegateProvider;
    this.readonlyFlagProvider = readonlyFlagProvider;
  }

  @Override
  public CryptoFileStore get() {
    // Both providers are queried on every call, delegate first and then the readonly flag, because
    // Java evaluates arguments left to right.
    return newInstance(delegateProvider.get(), readonlyFlagProvider.get());
  }

  // Wraps each javax.inject provider with Providers.asDaggerProvider, so the constructor only ever
  // stores Dagger providers and get() behaves the same for both overloads.
  public static CryptoFileStore_Factory create(
      javax.inject.Provider<Optional<FileStore>> delegateProvider,
      javax.inject.Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new CryptoFileStore_Factory(Providers.asDaggerProvider(delegateProvider), Providers.asDaggerProvider(readonlyFlagProvider));
  }

  public static CryptoFileStore_Factory create(Provider<Optional<FileStore>> delegateProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new CryptoFileStore_Factory(delegateProvider, readonlyFlagProvider);
  }

  public static CryptoFileStore newInstance(Optional<FileStore> delegate,
      ReadonlyFlag readonlyFlag) {
    return new CryptoFileStore(delegate, readonlyFlag);
  }
}
