/*
 * Builds CryptoFileAttributeByNameProvider from two collaborators: the attribute provider and the
 * attribute view provider. get() passes both stored providers to provideInstance, which resolves
 * each once and calls the constructor. create wraps providers into a factory, and
 * newCryptoFileAttributeByNameProvider builds from two Object values that it casts.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CryptoFileAttributeByNameProvider_Factory
    implements Factory<CryptoFileAttributeByNameProvider> {
  private final Provider<CryptoFileAttributeProvider> cryptoFileAttributeProvider;

  private final Provider<CryptoFileAttributeViewProvider> cryptoFileAttributeViewProvider;

  public CryptoFileAttributeByNameProvider_Factory(
      Provider<CryptoFileAttributeProvider> cryptoFileAttributeProvider,
      Provider<CryptoFileAttributeViewProvider> cryptoFileAttributeViewProvider) {
    this.cryptoFileAttributeProvider = cryptoFileAttributeProvider;
    this.cryptoFileAttributeViewProvider = cryptoFileAttributeViewProvider;
  }

  @Override
  public CryptoFileAttributeByNameProvider get() {
    // No result is kept, so each call resolves both providers again and returns a new object.
    return provideInstance(cryptoFileAttributeProvider, cryptoFileAttributeViewProvider);
  }

  public static CryptoFileAttributeByNameProvider provideInstance(
      Provider<CryptoFileAttributeProvider> cryptoFileAttributeProvider,
      Provider<CryptoFileAttributeViewProvider> cryptoFileAttributeViewProvider) {
    // The attribute provider is resolved before the view provider because arguments are evaluated
    // left to right.
    return new CryptoFileAttributeByNameProvider(
        cryptoFileAttributeProvider.get(), cryptoFileAttributeViewProvider.get());
  }

  public static CryptoFileAttributeByNameProvider_Factory create(
      Provider<CryptoFileAttributeProvider> cryptoFileAttributeProvider,
      Provider<CryptoFileAttributeViewProvider> cryptoFileAttributeViewProvider) {
    return new CryptoFileAttributeByNameProvider_Factory(
        cryptoFileAttributeProvider, cryptoFileAttributeViewProvider);
  }

  public static CryptoFileAttributeByNameProvider newCryptoFileAttributeByNameProvider(
      Object cryptoFileAttributeProvider,
      Object cryptoFileAttributeViewProvider) {
    // Swapping the two arguments compiles, since both are Object, but fails here with
    // ClassCastException.
    return new CryptoFileAttributeByNameProvider(
        (CryptoFileAttributeProvider) cryptoFileAttributeProvider,
        (CryptoFileAttributeViewProvider) cryptoFileAttributeViewProvider);
  }
}
