/*
 * Produces C9sInflator instances for Dagger from three provided values: a LongFileNameProvider, a
 * Cryptor and a directory id string. Its scope metadata names DirectoryStreamScoped and its
 * qualifier metadata names jakarta.inject.Named, and the component's bindings have to satisfy
 * both.
 */
package org.ixrato.cryptofs.dir;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.ixrato.cryptofs.LongFileNameProvider;
import org.ixrato.cryptolib.api.Cryptor;

@ScopeMetadata("org.ixrato.cryptofs.dir.DirectoryStreamScoped")
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class C9sInflator_Factory implements Factory<C9sInflator> {
  // Holds a provider whose get() yields the LongFileNameProvider handed to each new inflator.
  private final Provider<LongFileNameProvider> longFileNameProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<String> dirIdProvider;

  public C9sInflator_Factory(Provider<LongFileNameProvider> longFileNameProvider,
      Provider<Cryptor> cryptorProvider, Provider<String> dirIdProvider) {
    this.longFileNameProvider = longFileNameProvider;
    this.cryptorProvider = cryptorProvider;
    this.dirIdProvider = dirIdProvider;
  }

  @Override
  public C9sInflator get() {
    // Reads all three providers on each call, in constructor order, and returns a new inflator.
    return newInstance(longFileNameProvider.get(), cryptorProvider.get(), dirIdProvider.get());
  }

  public static C9sInflator_Factory create(
      javax.inject.Provider<LongFileNameProvider> longFileNameProvider,
      javax.inject.Provider<Cryptor> cryptorProvider, javax.inject.Provider<String> dirIdProvider) {
    // Adapts each javax.inject provider to Dagger's Provider type before storing it.
    return new C9sInflator_Factory(Providers.asDaggerProvider(longFileNameProvider), Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(dirIdProvider));
  }

  public static C9sInflator_Factory create(Provider<LongFileNameProvider> longFileNameProvider,
      Provider<Cryptor> cryptorProvider, Provider<String> dirIdProvider) {
    return new C9sInflator_Factory(longFileNameProvider, cryptorProvider, dirIdProvider);
  }

  // Builds an inflator directly, bypassing the providers. Callers must pass the arguments in the
  // constructor's order.
  public static C9sInflator newInstance(LongFileNameProvider longFileNameProvider, Cryptor cryptor,
      String dirId) {
    return new C9sInflator(longFileNameProvider, cryptor, dirId);
  }
}
