package org.ixrato.cryptofs.migration;

import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import org.ixrato.cryptofs.migration.api.Migrator;
import org.ixrato.cryptofs.migration.v6.Version6Migrator;
import org.ixrato.cryptofs.migration.v7.Version7Migrator;
import org.ixrato.cryptofs.migration.v8.Version8Migrator;

/**
 * Puts the migrators into the map of {@link Migrators}, each under the step it performs.
 * Its factories are committed, so Dagger reads it without processing it (see pom.xml).
 */
@Module
class MigrationModule {

	@Provides
	@IntoMap
	@MigrationKey(Migration.FIVE_TO_SIX)
	Migrator provideVersion6Migrator(Version6Migrator migrator) {
		return migrator;
	}

	@Provides
	@IntoMap
	@MigrationKey(Migration.SIX_TO_SEVEN)
	Migrator provideVersion7Migrator(Version7Migrator migrator) {
		return migrator;
	}

	@Provides
	@IntoMap
	@MigrationKey(Migration.SEVEN_TO_EIGHT)
	Migrator provideVersion8Migrator(Version8Migrator migrator) {
		return migrator;
	}

}
