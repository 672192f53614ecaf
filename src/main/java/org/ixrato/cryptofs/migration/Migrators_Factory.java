/*
 * Builds a Migrators from a map of Migration keys to Migrator values. On each get it fetches the
 * map from its provider and hands it to the Migrators constructor through newInstance. newInstance
 * also serves callers that already hold a map. The create overloads accept either a Dagger
 * provider or a javax.inject provider, wrapping the latter.
 */
package org.ixrato.cryptofs.migration;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import org.ixrato.cryptofs.migration.api.Migrator;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class Migrators_Factory implements Factory<Migrators> {
  private final Provider<Map<Migration, Migrator>> migratorsProvider;

  public Migrators_Factory(Provider<Map<Migration, Migrator>> migratorsProvider) {
    this.migratorsProvider = migratorsProvider;
  }

  @Override
  public Migrators get() {
    // Each call fetches the map again and constructs a separate Migrators, so two gets yield two
    // distinct instances.
    return newInstance(migratorsProvider.get());
  }

  public static Migrators_Factory create(
      javax.inject.Provider<Map<Migration, Migrator>> migratorsProvider) {
    return new Migrators_Factory(Providers.asDaggerProvider(migratorsProvider));
  }

  public static Migrators_Factory create(Provider<Map<Migration, Migrator>> migratorsProvider) {
    return new Migrators_Factory(migratorsProvider);
  }

  public static Migrators newInstance(Map<Migration, Migrator> migrators) {
    return new Migrators(migrators);
  }
}
