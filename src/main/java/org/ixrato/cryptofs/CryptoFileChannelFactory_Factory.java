/*
 * Creates a new CryptoFileChannelFactory on each get call, from the FinallyUtil returned by the
 * injected provider at that moment.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CryptoFileChannelFactory_Factory implements Factory<CryptoFileChannelFactory> {
  private final Provider<FinallyUtil> finallyUtilProvider;

  public CryptoFileChannelFactory_Factory(Provider<FinallyUtil> finallyUtilProvider) {
    this.finallyUtilProvider = finallyUtilProvider;
  }

  @Override
  public CryptoFileChannelFactory get() {
    return provideInstance(finallyUtilProvider);
  }

  public static CryptoFileChannelFactory provideInstance(Provider<FinallyUtil> finallyUtilProvider) {
    return new CryptoFileChannelFactory(finallyUtilProvider.get());
  }

  public static CryptoFileChannelFactory_Factory create(Provider<FinallyUtil> finallyUtilProvider) {
    return new CryptoFileChannelFactory_Factory(finallyUtilProvider);
  }

  public static CryptoFileChannelFactory newCryptoFileChannelFactory(Object finallyUtil) {
    // Because the parameter is Object, a wrong argument type is caught only by this cast, at run
    // time. Null is passed straight to the constructor.
    return new CryptoFileChannelFactory((FinallyUtil) finallyUtil);
  }
}
