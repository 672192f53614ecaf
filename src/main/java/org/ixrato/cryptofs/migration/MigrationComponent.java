/*
 * Dagger builds this component from MigrationModule; its factory takes the SecureRandom that the
 * migrators share and returns Migrators with their migrator map.
 */
package org.ixrato.cryptofs.migration;

import dagger.BindsInstance;
import dagger.Component;

import java.security.SecureRandom;

/**
 * Builds {@link Migrators} with its migrators.
 */
@Component(modules = MigrationModule.class)
interface MigrationComponent {

	Migrators migrators();

	@Component.Factory
	interface Factory {

		MigrationComponent create(@BindsInstance SecureRandom csprng);

	}

}
