/*
 * Supplies ConflictResolver objects through Dagger's Factory interface. The three providers are
 * stored at construction, and every get asks each one for a fresh value. The values are passed in
 * the order long-file-name provider, path mapper, cryptor, which must match the ConflictResolver
 * constructor. The static create and newInstance offer the same two routes without needing a
 * factory reference.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

public final class ConflictResolver_Factory implements Factory<ConflictResolver> {
  private final Provider<LongFileNameProvider> longFileNameProvider;

  private final Provider<CryptoPathMapper> cryptoPathMapperProvider;

  private final Provider<Cryptor> cryptorProvider;

  public ConflictResolver_Factory(
      Provider<LongFileNameProvider> longFileNameProvider,
      Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<Cryptor> cryptorProvider) {
    this.longFileNameProvider = longFileNameProvider;
    this.cryptoPathMapperProvider = cryptoPathMapperProvider;
    this.cryptorProvider = cryptorProvider;
  }

  @Override
  public ConflictResolver get() {
    return new ConflictResolver(
        longFileNameProvider.get(),
        cryptoPathMapperProvider.get(),
        cryptorProvider.get());
  }

  public static ConflictResolver_Factory create(
      Provider<LongFileNameProvider> longFileNameProvider,
      Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<Cryptor> cryptorProvider) {
    return new ConflictResolver_Factory(longFileNameProvider, cryptoPathMapperProvider, cryptorProvider);
  }

  /**
   * Only the first argument is typed Object and cast, so a value there that is not a
   * LongFileNameProvider raises ClassCastException; the path mapper and cryptor arrive already
   * typed.
   */
  public static ConflictResolver newInstance(Object longFileNameProvider, CryptoPathMapper cryptoPathMapper, Cryptor cryptor) {
    return new ConflictResolver((LongFileNameProvider) longFileNameProvider, cryptoPathMapper, cryptor);
  }
}
