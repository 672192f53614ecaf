/*
 * Builds a CryptorProvider for migration by calling MigrationModule.provideVersion1CryptorProvider
 * with a SecureRandom taken from the injected provider. The static create method wires a module
 * and random source into a factory, and get delegates to the static helper, which rejects a null
 * result.
 */
package org.ixrato.cryptofs.migration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.security.SecureRandom;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.CryptorProvider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MigrationModule_ProvideVersion1CryptorProviderFactory implements Factory<CryptorProvider> {
  private final MigrationModule module;

  private final Provider<SecureRandom> csprngProvider;

  public MigrationModule_ProvideVersion1CryptorProviderFactory(MigrationModule module,
      Provider<SecureRandom> csprngProvider) {
    this.module = module;
    this.csprngProvider = csprngProvider;
  }

  @Override
  public CryptorProvider get() {
    // Nothing is cached, so each get fetches a fresh SecureRandom from csprngProvider and runs the
    // module method again.
    return provideVersion1CryptorProvider(module, csprngProvider.get());
  }

  public static MigrationModule_ProvideVersion1CryptorProviderFactory create(MigrationModule module,
      Provider<SecureRandom> csprngProvider) {
    return new MigrationModule_ProvideVersion1CryptorProviderFactory(module, csprngProvider);
  }

  public static CryptorProvider provideVersion1CryptorProvider(MigrationModule instance,
      SecureRandom csprng) {
    // Dagger's check throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideVersion1CryptorProvider(csprng));
  }
}
