package org.ixrato.cryptofs.migration.api;

import java.io.IOException;
import java.nio.file.Path;

/**
 * Lifts a vault from one format to the next.
 */
public interface Migrator {

	/**
	 * Migrates the vault. A wrong passphrase fails before anything on disk changes.
	 *
	 * @param vaultRoot the vault folder
	 * @param passphrase the vault's passphrase
	 * @throws IOException if reading or writing the vault fails
	 * @throws org.ixrato.cryptolib.api.InvalidPassphraseException if the passphrase is wrong
	 * @throws org.ixrato.cryptolib.api.UnsupportedVaultFormatException if the vault is not of the format this migrator reads
	 */
	void migrate(Path vaultRoot, CharSequence passphrase) throws IOException;

}
