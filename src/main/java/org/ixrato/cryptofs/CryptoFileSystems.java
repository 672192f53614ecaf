package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;
import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.CryptorProvider;
import org.ixrato.cryptolib.api.KeyFile;

import java.io.IOException;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystemException;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The open crypto file systems of a provider, one per vault folder.
 */
@Singleton
class CryptoFileSystems {

	private final ConcurrentMap<Path, CryptoFileSystemImpl> fileSystems = new ConcurrentHashMap<>();
	private final CryptoFileSystemComponent.Factory cryptoFileSystemComponentFactory;
	private final SecureRandom csprng;

	@Inject
	CryptoFileSystems(CryptoFileSystemComponent.Factory cryptoFileSystemComponentFactory, SecureRandom csprng) {
		this.cryptoFileSystemComponentFactory = cryptoFileSystemComponentFactory;
		this.csprng = csprng;
	}

	/**
	 * Opens the vault: loads its config and masterkey, checks that the root folder exists and builds
	 * the file system.
	 *
	 * @param provider the provider the file system belongs to
	 * @param pathToVault the vault folder
	 * @param properties the properties, with the passphrase
	 * @return the open file system
	 * @throws FileSystemAlreadyExistsException if the vault is open already
	 * @throws FileSystemException if the vault's format is not supported
	 * @throws ContentRootMissingException if the root's ciphertext folder is missing
	 * @throws org.ixrato.cryptolib.api.InvalidPassphraseException if the passphrase is wrong
	 * @throws IOException if the vault can not be read
	 */
	public CryptoFileSystemImpl create(CryptoFileSystemProvider provider, Path pathToVault, CryptoFileSystemProperties properties) throws IOException {
		Path normalizedPathToVault = normalize(pathToVault);
		try {
			return fileSystems.compute(normalizedPathToVault, (key, existing) -> {
				if (existing != null) {
					throw new FileSystemAlreadyExistsException(key.toString());
				}
				try {
					return open(provider, key, properties);
				} catch (IOException e) {
					throw new OpeningFailedException(e);
				}
			});
		} catch (OpeningFailedException e) {
			throw e.getCause();
		}
	}

	private CryptoFileSystemImpl open(CryptoFileSystemProvider provider, Path pathToVault, CryptoFileSystemProperties properties) throws IOException {
		CharSequence passphrase = properties.passphrase();
		if (passphrase == null) {
			throw new IllegalArgumentException("A passphrase is needed to open a vault");
		}
		VaultConfig vaultConfig = VaultConfig.load(pathToVault);
		if (vaultConfig.getVaultVersion() != Constants.VAULT_VERSION) {
			throw new FileSystemException(pathToVault.resolve(Constants.VAULT_CONFIG_FILE_NAME).toString(), null, //
					"Unsupported vault format " + vaultConfig.getVaultVersion() + ", expected " + Constants.VAULT_VERSION);
		}
		Cryptor cryptor = loadCryptor(pathToVault, passphrase);
		try {
			Path rootDir = CryptoPathMapper.ciphertextFolderOf(pathToVault, cryptor, Constants.ROOT_DIR_ID);
			if (!Files.isDirectory(rootDir)) {
				throw new ContentRootMissingException(rootDir);
			}
			return cryptoFileSystemComponentFactory.create(cryptor, vaultConfig, provider, pathToVault, properties).cryptoFileSystem();
		} catch (IOException | RuntimeException | Error e) {
			cryptor.destroy();
			throw e;
		}
	}

	private Cryptor loadCryptor(Path pathToVault, CharSequence passphrase) throws IOException {
		Path masterkeyFile = pathToVault.resolve(Constants.MASTERKEY_FILE_NAME);
		KeyFile keyFile;
		try {
			keyFile = KeyFile.parse(Files.readAllBytes(masterkeyFile));
		} catch (IllegalArgumentException e) {
			throw new IOException("Malformed masterkey file " + masterkeyFile, e);
		}
		return new CryptorProvider(csprng).createFromKeyFile(keyFile, passphrase, Constants.VAULT_VERSION);
	}

	/**
	 * Forgets a closed file system, so that its vault can be opened again.
	 *
	 * @param fileSystem the file system
	 */
	public void remove(CryptoFileSystemImpl fileSystem) {
		fileSystems.values().remove(fileSystem);
	}

	/**
	 * @param pathToVault a vault folder
	 * @return the open file system of that vault
	 * @throws FileSystemNotFoundException if it is not open
	 */
	public CryptoFileSystemImpl get(Path pathToVault) {
		CryptoFileSystemImpl fileSystem = fileSystems.get(normalize(pathToVault));
		if (fileSystem == null) {
			throw new FileSystemNotFoundException("No open crypto file system at " + pathToVault);
		}
		return fileSystem;
	}

	/**
	 * The one key of a vault folder: its real path if it exists, else its absolute normalized path.
	 */
	private static Path normalize(Path pathToVault) {
		try {
			return pathToVault.toRealPath();
		} catch (IOException e) {
			return pathToVault.toAbsolutePath().normalize();
		}
	}

	/**
	 * Carries an IOException out of {@link ConcurrentMap#compute}.
	 */
	private static class OpeningFailedException extends RuntimeException {

		OpeningFailedException(IOException cause) {
			super(cause);
		}

		@Override
		public synchronized IOException getCause() {
			return (IOException) super.getCause();
		}
	}
}
