/*
 * Creates OpenCryptoFiles from a single OpenCryptoFileComponent.Factory, which is taken from its
 * provider when get() runs. Its scope metadata names CryptoFileSystemScoped rather than the
 * OpenFileScoped named by the per-file factories here, and it declares no qualifiers.
 */
package org.ixrato.cryptofs.fh;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
@DaggerGenerated
public final class OpenCryptoFiles_Factory implements Factory<OpenCryptoFiles> {
  private final Provider<OpenCryptoFileComponent.Factory> openCryptoFileComponentFactoryProvider;

  public OpenCryptoFiles_Factory(
      Provider<OpenCryptoFileComponent.Factory> openCryptoFileComponentFactoryProvider) {
    this.openCryptoFileComponentFactoryProvider = openCryptoFileComponentFactoryProvider;
  }

  @Override
  public OpenCryptoFiles get() {
    // The component factory is fetched on every call and passed straight to the constructor;
    // newInstance can also be called directly with a factory already in hand.
    return newInstance(openCryptoFileComponentFactoryProvider.get());
  }

  public static OpenCryptoFiles_Factory create(
      javax.inject.Provider<OpenCryptoFileComponent.Factory> openCryptoFileComponentFactoryProvider) {
    return new OpenCryptoFiles_Factory(Providers.asDaggerProvider(openCryptoFileComponentFactoryProvider));
  }

  public static OpenCryptoFiles_Factory create(
      Provider<OpenCryptoFileComponent.Factory> openCryptoFileComponentFactoryProvider) {
    return new OpenCryptoFiles_Factory(openCryptoFileComponentFactoryProvider);
  }

  public static OpenCryptoFiles newInstance(
      OpenCryptoFileComponent.Factory openCryptoFileComponentFactory) {
    return new OpenCryptoFiles(openCryptoFileComponentFactory);
  }
}
