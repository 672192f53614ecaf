/*
 * Builds a CryptoFileAttributeViewProvider around the CryptoFileSystemComponent taken from the
 * injected provider. Each get call asks that provider again and constructs a new
 * CryptoFileAttributeViewProvider, so whether the component is shared between results depends only
 * on how the provider is scoped.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CryptoFileAttributeViewProvider_Factory implements Factory<CryptoFileAttributeViewProvider> {
  private final Provider<CryptoFileSystemComponent> componentProvider;

  public CryptoFileAttributeViewProvider_Factory(Provider<CryptoFileSystemComponent> componentProvider) {
    this.componentProvider = componentProvider;
  }

  @Override
  public CryptoFileAttributeViewProvider get() {
    return provideInstance(componentProvider);
  }

  public static CryptoFileAttributeViewProvider provideInstance(Provider<CryptoFileSystemComponent> componentProvider) {
    return new CryptoFileAttributeViewProvider(componentProvider.get());
  }

  public static CryptoFileAttributeViewProvider_Factory create(
      Provider<CryptoFileSystemComponent> componentProvider) {
    return new CryptoFileAttributeViewProvider_Factory(componentProvider);
  }

  public static CryptoFileAttributeViewProvider newCryptoFileAttributeViewProvider(
      Object component) {
    // The parameter is typed Object and cast, so an argument of another type fails at run time
    // with ClassCastException. A null argument passes the cast unchanged.
    return new CryptoFileAttributeViewProvider((CryptoFileSystemComponent) component);
  }
}
