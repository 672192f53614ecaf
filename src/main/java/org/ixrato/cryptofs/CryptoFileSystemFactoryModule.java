/*
 * Builds the Cryptor for a vault directory. If a master key file exists there, it is read, parsed
 * and unlocked with the passphrase from the properties, then backed up. Otherwise fresh keys are
 * generated and written to a new master key file.
 */
package org.ixrato.cryptofs;

import dagger.Module;
import dagger.Provides;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

import org.ixrato.cryptolib.api.CryptoLibVersion;
import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.CryptorProvider;
import org.ixrato.cryptolib.api.KeyFile;

@Module
class CryptoFileSystemFactoryModule {

	@Provides
	@PerFileSystem
	public Cryptor provideCryptor(@CryptoLibVersion(CryptoLibVersion.Version.ONE) CryptorProvider cryptorProvider, @PathToVault Path pathToVault, CryptoFileSystemProperties properties) {
		return UncheckedThrows.rethrowUnchecked(IOException.class).from(() -> {
			Path masterKeyPath = pathToVault.resolve("masterkey.ixrato");
			Path backupKeyPath = pathToVault.resolve("masterkey.ixrato.bkup");
			Cryptor cryptor;

			if (Files.isRegularFile(masterKeyPath)) {
				// masterkey file exists, try to load it:
				byte[] keyFileContents = Files.readAllBytes(masterKeyPath);
				cryptor = cryptorProvider.createFromKeyFile(KeyFile.parse(keyFileContents), properties.passphrase(), 5);
				// This copy runs only after createFromKeyFile returns, so the backup is replaced
				// only by a file that parsed and unlocked with this passphrase.
				Files.copy(masterKeyPath, backupKeyPath, StandardCopyOption.REPLACE_EXISTING);
			} else {
				cryptor = cryptorProvider.createNew();
				byte[] keyFileContents = cryptor.writeKeysToMasterkeyFile(properties.passphrase(), 5).serialize();
				// Creates the vault folder and any missing parents, so the vault need not exist
				// before first use.
				Files.createDirectories(pathToVault);
				// CREATE_NEW makes the write fail if anything already exists at this path, for
				// example a file created after the isRegularFile check, instead of overwriting it.
				Files.write(masterKeyPath, keyFileContents, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
			}
			return cryptor;
		});
	}

}
