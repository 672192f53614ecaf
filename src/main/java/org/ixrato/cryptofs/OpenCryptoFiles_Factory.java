/*
 * Builds OpenCryptoFiles instances for Dagger from two providers, one for the component and one
 * for the FinallyUtil. get delegates to provideInstance, which asks each provider once and builds
 * a new OpenCryptoFiles per call.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OpenCryptoFiles_Factory implements Factory<OpenCryptoFiles> {
  private final Provider<CryptoFileSystemComponent> componentProvider;

  private final Provider<FinallyUtil> finallyUtilProvider;

  public OpenCryptoFiles_Factory(
      Provider<CryptoFileSystemComponent> componentProvider,
      Provider<FinallyUtil> finallyUtilProvider) {
    this.componentProvider = componentProvider;
    this.finallyUtilProvider = finallyUtilProvider;
  }

  @Override
  public OpenCryptoFiles get() {
    return provideInstance(componentProvider, finallyUtilProvider);
  }

  public static OpenCryptoFiles provideInstance(
      Provider<CryptoFileSystemComponent> componentProvider,
      Provider<FinallyUtil> finallyUtilProvider) {
    return new OpenCryptoFiles(componentProvider.get(), finallyUtilProvider.get());
  }

  public static OpenCryptoFiles_Factory create(
      Provider<CryptoFileSystemComponent> componentProvider,
      Provider<FinallyUtil> finallyUtilProvider) {
    return new OpenCryptoFiles_Factory(componentProvider, finallyUtilProvider);
  }

  /**
   * Takes ready values typed Object and casts them, so a wrong type fails with a
   * ClassCastException.
   */
  public static OpenCryptoFiles newOpenCryptoFiles(
      Object component, Object finallyUtil) {
    return new OpenCryptoFiles((CryptoFileSystemComponent) component, (FinallyUtil) finallyUtil);
  }
}
