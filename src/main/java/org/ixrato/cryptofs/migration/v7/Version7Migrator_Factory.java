/*
 * Creates Version7Migrator instances from a SecureRandom supplied by a provider. The random source
 * is pulled at each get and passed to the constructor through newInstance. The two create
 * overloads differ only in provider type; a javax.inject provider is wrapped by
 * Providers.asDaggerProvider.
 */
package org.ixrato.cryptofs.migration.v7;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.security.SecureRandom;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Version7Migrator_Factory implements Factory<Version7Migrator> {
  private final Provider<SecureRandom> csprngProvider;

  public Version7Migrator_Factory(Provider<SecureRandom> csprngProvider) {
    this.csprngProvider = csprngProvider;
  }

  @Override
  public Version7Migrator get() {
    // Nothing is cached here; each call builds a new migrator around whatever SecureRandom the
    // provider returns.
    return newInstance(csprngProvider.get());
  }

  public static Version7Migrator_Factory create(
      javax.inject.Provider<SecureRandom> csprngProvider) {
    return new Version7Migrator_Factory(Providers.asDaggerProvider(csprngProvider));
  }

  public static Version7Migrator_Factory create(Provider<SecureRandom> csprngProvider) {
    return new Version7Migrator_Factory(csprngProvider);
  }

  public static Version7Migrator newInstance(SecureRandom csprng) {
    return new Version7Migrator(csprng);
  }
}
