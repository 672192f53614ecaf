/*
 * Supplies the Migrator for version 6 by getting a Version6Migrator from a provider and passing it
 * through MigrationModule.provideVersion6Migrator. Each get calls both the provider and the module
 * method again, so whether instances are reused depends on the provider passed in. The static
 * provideVersion6Migrator runs the same step without a factory instance.
 */
package org.ixrato.cryptofs.migration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.ixrato.cryptofs.migration.api.Migrator;
import org.ixrato.cryptofs.migration.v6.Version6Migrator;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MigrationModule_ProvideVersion6MigratorFactory implements Factory<Migrator> {
  private final MigrationModule module;

  private final Provider<Version6Migrator> migratorProvider;

  public MigrationModule_ProvideVersion6MigratorFactory(MigrationModule module,
      Provider<Version6Migrator> migratorProvider) {
    this.module = module;
    this.migratorProvider = migratorProvider;
  }

  @Override
  public Migrator get() {
    // The module decides what Migrator the Version6Migrator becomes; this factory only forwards
    // it.
    return provideVersion6Migrator(module, migratorProvider.get());
  }

  public static MigrationModule_ProvideVersion6MigratorFactory create(MigrationModule module,
      javax.inject.Provider<Version6Migrator> migratorProvider) {
    // A javax.inject provider is wrapped by Providers.asDaggerProvider, so both create overloads
    // store the same field type.
    return new MigrationModule_ProvideVersion6MigratorFactory(module, Providers.asDaggerProvider(migratorProvider));
  }

  public static MigrationModule_ProvideVersion6MigratorFactory create(MigrationModule module,
      Provider<Version6Migrator> migratorProvider) {
    return new MigrationModule_ProvideVersion6MigratorFactory(module, migratorProvider);
  }

  public static Migrator provideVersion6Migrator(MigrationModule instance,
      Version6Migrator migrator) {
    // checkNotNullFromProvides throws if the module method returns null, so get never hands out a
    // null Migrator.
    return Preconditions.checkNotNullFromProvides(instance.provideVersion6Migrator(migrator));
  }
}
