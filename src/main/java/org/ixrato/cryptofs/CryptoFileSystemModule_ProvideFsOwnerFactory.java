/*
 * Produces a named Optional<String> binding by delegating to
 * CryptoFileSystemModule.provideFsOwner. The properties it passes are pulled from the provider
 * afresh on every get(). The module is kept as an object because the provides method is called on
 * that instance.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Optional;

/**
 * The Named qualifier recorded here means this Optional<String> is matched by its name as well as
 * its type.
 */
@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CryptoFileSystemModule_ProvideFsOwnerFactory implements Factory<Optional<String>> {
  private final CryptoFileSystemModule module;

  private final Provider<CryptoFileSystemProperties> fsPropsProvider;

  public CryptoFileSystemModule_ProvideFsOwnerFactory(CryptoFileSystemModule module,
      Provider<CryptoFileSystemProperties> fsPropsProvider) {
    this.module = module;
    this.fsPropsProvider = fsPropsProvider;
  }

  @Override
  public Optional<String> get() {
    return provideFsOwner(module, fsPropsProvider.get());
  }

  public static CryptoFileSystemModule_ProvideFsOwnerFactory create(CryptoFileSystemModule module,
      javax.inject.Provider<CryptoFileSystemProperties> fsPropsProvider) {
    // Wraps the javax.inject provider with Providers.asDaggerProvider, so only Dagger providers
    // are stored.
    return new CryptoFileSystemModule_ProvideFsOwnerFactory(module, Providers.asDaggerProvider(fsPropsProvider));
  }

  public static CryptoFileSystemModule_ProvideFsOwnerFactory create(CryptoFileSystemModule module,
      Provider<CryptoFileSystemProperties> fsPropsProvider) {
    return new CryptoFileSystemModule_ProvideFsOwnerFactory(module, fsPropsProvider);
  }

  public static Optional<String> provideFsOwner(CryptoFileSystemModule instance,
      CryptoFileSystemProperties fsProps) {
    // The check rejects only a null return. An empty Optional is a valid result and is returned as
    // is.
    return Preconditions.checkNotNullFromProvides(instance.provideFsOwner(fsProps));
  }
}
