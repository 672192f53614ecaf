package org.ixrato.cryptofs.migration;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptofs.migration.api.MasterkeyFiles;
import org.ixrato.cryptofs.migration.api.Migrator;
import org.ixrato.cryptolib.api.UnsupportedVaultFormatException;

import java.io.IOException;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.Map;

/**
 * Tells whether a vault is of an earlier format, and lifts it to the current one.
 * <p>
 * Up to format 7 the masterkey file's version is the vault's format; from 8 on {@value Constants#VAULT_CONFIG_FILE_NAME}
 * holds it, and the masterkey file says 8. So a masterkey file recording less than 8 marks a vault to migrate, even
 * beside a config file that an interrupted migration left.
 */
public class Migrators {

	private final Map<Migration, Migrator> migrators;

	@Inject
	Migrators(Map<Migration, Migrator> migrators) {
		this.migrators = migrators;
	}

	/**
	 * @return migrators for every earlier format
	 */
	public static Migrators get() {
		return DaggerMigrationComponent.factory().create(new SecureRandom()).migrators();
	}

	/**
	 * @param pathToVault the vault folder
	 * @return true if the vault is of an earlier format than {@value Constants#VAULT_VERSION}
	 * @throws IOException if the masterkey file cannot be read or is malformed
	 */
	public boolean needsMigration(Path pathToVault) throws IOException {
		return MasterkeyFiles.readVersion(pathToVault) < Constants.VAULT_VERSION;
	}

	/**
	 * Runs the migrators in turn until the vault is of format {@value Constants#VAULT_VERSION}. Does nothing to a
	 * vault of that format. A wrong passphrase fails before anything on disk changes.
	 *
	 * @param pathToVault the vault folder
	 * @param passphrase the vault's passphrase
	 * @throws IOException if reading or writing the vault fails
	 * @throws org.ixrato.cryptolib.api.InvalidPassphraseException if the passphrase is wrong
	 * @throws org.ixrato.cryptolib.api.UnsupportedVaultFormatException if the vault is of a format that no migrator reads
	 */
	public void migrate(Path pathToVault, CharSequence passphrase) throws IOException {
		int version = MasterkeyFiles.readVersion(pathToVault);
		while (version < Constants.VAULT_VERSION) {
			int sourceVersion = version;
			Migration migration = Migration.fromVersion(sourceVersion) //
					.orElseThrow(() -> new UnsupportedVaultFormatException("No migration from vault format " + sourceVersion));
			migrators.get(migration).migrate(pathToVault, passphrase);
			version = sourceVersion + 1;
		}
	}

}
