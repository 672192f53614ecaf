package org.ixrato.cryptofs.migration.v8;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.VaultConfig;
import org.ixrato.cryptofs.migration.api.MasterkeyFiles;
import org.ixrato.cryptofs.migration.api.Migrator;
import org.ixrato.cryptolib.api.Cryptor;

import java.io.IOException;
import java.nio.file.Path;
import java.security.SecureRandom;

/**
 * Format 7 to 8: the vault gets its config file (format 8, the default shortening threshold, which format 7 used as
 * well), and the masterkey file is re-written with version 8.
 */
public class Version8Migrator implements Migrator {

	private static final int SOURCE_VERSION = 7;
	private static final int TARGET_VERSION = 8;

	private final SecureRandom csprng;

	@Inject
	public Version8Migrator(SecureRandom csprng) {
		this.csprng = csprng;
	}

	@Override
	public void migrate(Path vaultRoot, CharSequence passphrase) throws IOException {
		Cryptor cryptor = MasterkeyFiles.unlock(vaultRoot, passphrase, SOURCE_VERSION, csprng);
		try {
			VaultConfig.createNew().persist(vaultRoot);
			MasterkeyFiles.rewrite(vaultRoot, cryptor, passphrase, TARGET_VERSION);
		} finally {
			cryptor.destroy();
		}
	}

}
