/*
 * Unlocks the format-5 masterkey file with the passphrase, hands the resulting cryptor to
 * MasterkeyFiles.rewrite, and destroys that cryptor even if the re-write fails.
 */
package org.ixrato.cryptofs.migration.v6;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.migration.api.MasterkeyFiles;
import org.ixrato.cryptofs.migration.api.Migrator;
import org.ixrato.cryptolib.api.Cryptor;

import java.io.IOException;
import java.nio.file.Path;
import java.security.SecureRandom;

/**
 * Format 5 to 6: only the masterkey file changes; it is re-written with version 6 and a fresh salt.
 */
public class Version6Migrator implements Migrator {

	private static final int SOURCE_VERSION = 5;
	private static final int TARGET_VERSION = 6;

	private final SecureRandom csprng;

	@Inject
	public Version6Migrator(SecureRandom csprng) {
		this.csprng = csprng;
	}

	@Override
	public void migrate(Path vaultRoot, CharSequence passphrase) throws IOException {
		// Unlocking comes first, so a wrong passphrase or a file not recording version 5 throws
		// before anything on disk changes.
		Cryptor cryptor = MasterkeyFiles.unlock(vaultRoot, passphrase, SOURCE_VERSION, csprng);
		try {
			MasterkeyFiles.rewrite(vaultRoot, cryptor, passphrase, TARGET_VERSION);
		} finally {
			cryptor.destroy();
		}
	}

}
