/*
 * Supplies the Migrator for version 7 by getting a Version7Migrator from a provider and passing it
 * through MigrationModule.provideVersion7Migrator. Each get calls both the provider and the module
 * method again, so whether instances are reused depends on the provider passed in. The static
 * provideVersion7Migrator runs the same step without a factory instance.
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
import org.ixrato.cryptofs.migration.v7.Version7Migrator;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MigrationModule_ProvideVersion7MigratorFactory implements Factory<Migrator> {
  private final MigrationModule module;

  private final Provider<Version7Migrator> migratorProvider;

  public MigrationModule_ProvideVersion7MigratorFactory(MigrationModule module,
      Provider<Version7Migrator> migratorProvider) {
    this.module = module;
    this.migratorProvider = migratorProvider;
  }

  @Override
  public Migrator get() {
    // The module decides what Migrator the Version7Migrator becomes; this factory only forwards
    // it.
    return provideVersion7Migrator(module, migratorProvider.get());
  }

  public static MigrationModule_ProvideVersion7MigratorFactory create(MigrationModule module,
      javax.inject.Provider<Version7Migrator> migratorProvider) {
    // A javax.inject provider is wrapped by Providers.asDaggerProvider, so both create overloads
    // store the same field type.
    return new MigrationModule_ProvideVersion7MigratorFactory(module, Providers.asDaggerProvider(migratorProvider));
  }

  public static MigrationModule_ProvideVersion7MigratorFactory create(MigrationModule module,
      Provider<Version7Migrator> migratorProvider) {
    return new MigrationModule_ProvideVersion7MigratorFactory(module, migratorProvider);
  }

  public static Migrator provideVersion7Migrator(MigrationModule instance,
      Version7Migrator migrator) {
    // checkNotNullFromProvides throws if the module method returns null, so get never hands out a
    // null Migrator.
    return Preconditions.checkNotNullFromProvides(instance.provideVersion7Migrator(migrator));
  }
}
