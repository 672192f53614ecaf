/*
 * Creates C9rDecryptor instances for Dagger from a Cryptor and a directory id string, each taken
 * from its own provider, under the DirectoryStreamScoped scope and with a jakarta.inject.Named
 * qualifier in the wiring.
 */
package org.ixrato.cryptofs.dir;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.ixrato.cryptolib.api.Cryptor;

@ScopeMetadata("org.ixrato.cryptofs.dir.DirectoryStreamScoped")
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class C9rDecryptor_Factory implements Factory<C9rDecryptor> {
  private final Provider<Cryptor> cryptorProvider;

  private final Provider<String> dirIdProvider;

  public C9rDecryptor_Factory(Provider<Cryptor> cryptorProvider, Provider<String> dirIdProvider) {
    this.cryptorProvider = cryptorProvider;
    this.dirIdProvider = dirIdProvider;
  }

  @Override
  public C9rDecryptor get() {
    // Each call reads both providers anew and constructs a fresh decryptor; nothing is cached
    // here.
    return newInstance(cryptorProvider.get(), dirIdProvider.get());
  }

  public static C9rDecryptor_Factory create(javax.inject.Provider<Cryptor> cryptorProvider,
      javax.inject.Provider<String> dirIdProvider) {
    // Converts both javax.inject providers to Dagger providers, so the constructor sees a single
    // provider type.
    return new C9rDecryptor_Factory(Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(dirIdProvider));
  }

  public static C9rDecryptor_Factory create(Provider<Cryptor> cryptorProvider,
      Provider<String> dirIdProvider) {
    return new C9rDecryptor_Factory(cryptorProvider, dirIdProvider);
  }

  public static C9rDecryptor newInstance(Cryptor cryptor, String dirId) {
    return new C9rDecryptor(cryptor, dirId);
  }
}
