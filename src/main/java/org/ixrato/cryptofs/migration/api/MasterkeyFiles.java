package org.ixrato.cryptofs.migration.api;

import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.CryptorProvider;
import org.ixrato.cryptolib.api.InvalidPassphraseException;
import org.ixrato.cryptolib.api.KeyFile;
import org.ixrato.cryptolib.api.UnsupportedVaultFormatException;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;

/**
 * Reads and re-writes the masterkey file of a vault for the migrators.
 */
public final class MasterkeyFiles {

	/**
	 * Name of the copy of the masterkey file that a migration leaves beside the new one.
	 */
	private static final String BACKUP_FILE_NAME = Constants.MASTERKEY_FILE_NAME + ".bkup";

	private MasterkeyFiles() {
	}

	/**
	 * @param vaultRoot the vault folder
	 * @return the version that the vault's masterkey file records
	 * @throws IOException if the file cannot be read or is no masterkey file
	 */
	public static int readVersion(Path vaultRoot) throws IOException {
		return parse(vaultRoot).getVersion();
	}

	/**
	 * Unlocks the keys of the vault's masterkey file.
	 *
	 * @param vaultRoot the vault folder
	 * @param passphrase the vault's passphrase
	 * @param expectedVersion the version the masterkey file must record
	 * @param csprng the random source of the returned cryptor
	 * @return a cryptor with the vault's keys; the caller destroys it
	 * @throws IOException if the file cannot be read or is no masterkey file
	 * @throws InvalidPassphraseException if the passphrase is wrong
	 * @throws UnsupportedVaultFormatException if the file records another version
	 */
	public static Cryptor unlock(Path vaultRoot, CharSequence passphrase, int expectedVersion, SecureRandom csprng) throws IOException {
		return new CryptorProvider(csprng).createFromKeyFile(parse(vaultRoot), passphrase, expectedVersion);
	}

	/**
	 * Re-writes the masterkey file with a new version (and a fresh salt), keeping the old file as {@value #BACKUP_FILE_NAME}.
	 *
	 * @param vaultRoot the vault folder
	 * @param cryptor the cryptor holding the vault's keys
	 * @param passphrase the vault's passphrase
	 * @param newVersion the version the new file records
	 * @throws IOException if writing fails
	 */
	public static void rewrite(Path vaultRoot, Cryptor cryptor, CharSequence passphrase, int newVersion) throws IOException {
		Path masterkeyFile = vaultRoot.resolve(Constants.MASTERKEY_FILE_NAME);
		Path backupFile = vaultRoot.resolve(BACKUP_FILE_NAME);
		Path tmpFile = vaultRoot.resolve(Constants.MASTERKEY_FILE_NAME + ".tmp");
		byte[] serialized = cryptor.writeKeysToMasterkeyFile(passphrase, newVersion).serialize();
		Files.copy(masterkeyFile, backupFile, StandardCopyOption.REPLACE_EXISTING);
		Files.write(tmpFile, serialized);
		Files.move(tmpFile, masterkeyFile, StandardCopyOption.REPLACE_EXISTING);
	}

	private static KeyFile parse(Path vaultRoot) throws IOException {
		Path masterkeyFile = vaultRoot.resolve(Constants.MASTERKEY_FILE_NAME);
		try {
			return KeyFile.parse(Files.readAllBytes(masterkeyFile));
		} catch (IllegalArgumentException e) {
			throw new IOException("Malformed masterkey file " + masterkeyFile, e);
		}
	}
}
