package org.ixrato.cryptofs;

import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.CryptorProvider;

import java.io.IOException;
import java.net.URI;
import java.nio.channels.FileChannel;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.AccessMode;
import java.nio.file.CopyOption;
import java.nio.file.DirectoryStream;
import java.nio.file.FileStore;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NotDirectoryException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.ProviderMismatchException;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileAttributeView;
import java.nio.file.spi.FileSystemProvider;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;

/**
 * The provider of crypto file systems, URI scheme {@value CryptoFileSystemUri#URI_SCHEME}. A vault
 * folder is created with {@link #initialize(Path, CryptoFileSystemProperties)} and opened with
 * {@link #newFileSystem(Path, CryptoFileSystemProperties)}, or with
 * {@link java.nio.file.FileSystems#newFileSystem(URI, Map)} and a URI from {@link CryptoFileSystemUri#create(Path, String...)}:
 * <pre>
 * CryptoFileSystemProperties properties = CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("secret").build();
 * CryptoFileSystemProvider.initialize(vaultFolder, properties);
 * try (FileSystem fileSystem = CryptoFileSystemProvider.newFileSystem(vaultFolder, properties)) {
 * 	Files.writeString(fileSystem.getPath("/hello.txt"), "Hello");
 * }
 * </pre>
 * The file system operations on its paths are handed on to the path's file system.
 */
public class CryptoFileSystemProvider extends FileSystemProvider {

	private final CryptoFileSystems fileSystems;
	private final CopyOperation copyOperation;
	private final MoveOperation moveOperation;

	/**
	 * Called by {@link java.util.ServiceLoader}; callers use the installed instance
	 * (see {@link FileSystemProvider#installedProviders()}) or the static methods of this class.
	 */
	public CryptoFileSystemProvider() {
		CryptoFileSystemProviderComponent component = DaggerCryptoFileSystemProviderComponent.create();
		this.fileSystems = component.fileSystems();
		this.copyOperation = component.copyOperation();
		this.moveOperation = component.moveOperation();
	}

	/**
	 * Creates a new vault in an existing folder: its masterkey file (keys wrapped with the passphrase),
	 * its vault config and the ciphertext folder of its root directory.
	 *
	 * @param pathToVault an existing folder, which will hold the vault
	 * @param properties the properties, with the passphrase
	 * @throws NotDirectoryException if the folder does not exist
	 * @throws java.nio.file.FileAlreadyExistsException if the folder holds a masterkey file already
	 * @throws IllegalArgumentException if the properties have no passphrase
	 * @throws IOException if writing fails
	 */
	public static void initialize(Path pathToVault, CryptoFileSystemProperties properties) throws IOException {
		if (!Files.isDirectory(pathToVault)) {
			throw new NotDirectoryException(pathToVault.toString());
		}
		CharSequence passphrase = properties.passphrase();
		if (passphrase == null) {
			throw new IllegalArgumentException("A passphrase is needed to create a vault");
		}
		Cryptor cryptor = new CryptorProvider(new SecureRandom()).createNew();
		try {
			byte[] masterkey = cryptor.writeKeysToMasterkeyFile(passphrase, Constants.VAULT_VERSION).serialize();
			Files.write(pathToVault.resolve(Constants.MASTERKEY_FILE_NAME), masterkey, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
			VaultConfig.createNew().persist(pathToVault);
			Path rootDir = CryptoPathMapper.ciphertextFolderOf(pathToVault, cryptor, Constants.ROOT_DIR_ID);
			Files.createDirectories(rootDir);
			new DirectoryIdBackup(cryptor).write(new CiphertextDirectory(Constants.ROOT_DIR_ID, rootDir));
		} finally {
			cryptor.destroy();
		}
	}

	/**
	 * Opens a vault with the installed provider.
	 *
	 * @param pathToVault the vault folder
	 * @param properties the properties, with the passphrase
	 * @return the open file system
	 * @throws FileSystemAlreadyExistsException if the vault is open already
	 * @throws ContentRootMissingException if the ciphertext folder of the root directory is missing
	 * @throws org.ixrato.cryptolib.api.InvalidPassphraseException if the passphrase is wrong
	 * @throws IOException if the vault can not be read or has an unsupported format
	 */
	public static CryptoFileSystem newFileSystem(Path pathToVault, CryptoFileSystemProperties properties) throws IOException {
		CryptoFileSystemProvider provider = installedProvider();
		return provider.fileSystems.create(provider, pathToVault, properties);
	}

	private static CryptoFileSystemProvider installedProvider() {
		for (FileSystemProvider provider : FileSystemProvider.installedProviders()) {
			if (provider instanceof CryptoFileSystemProvider cryptoFileSystemProvider) {
				return cryptoFileSystemProvider;
			}
		}
		return UninstalledProvider.INSTANCE;
	}

	/**
	 * The provider used where this class is not among the installed providers, e.g. in another class loader.
	 */
	private static class UninstalledProvider {

		static final CryptoFileSystemProvider INSTANCE = new CryptoFileSystemProvider();
	}

	private static CryptoPath cryptoPath(Path path) {
		if (path instanceof CryptoPath cryptoPath) {
			return cryptoPath;
		}
		throw new ProviderMismatchException("Not a path of a crypto file system: " + path);
	}

	@Override
	public String getScheme() {
		return CryptoFileSystemUri.URI_SCHEME;
	}

	/**
	 * Opens the vault that the URI names (its path inside the vault is ignored).
	 *
	 * @param uri a URI from {@link CryptoFileSystemUri#create(Path, String...)}
	 * @param env the properties, a {@link CryptoFileSystemProperties} or a map with its keys
	 */
	@Override
	public CryptoFileSystem newFileSystem(URI uri, Map<String, ?> env) throws IOException {
		CryptoFileSystemUri parsedUri = CryptoFileSystemUri.parse(uri);
		return fileSystems.create(this, parsedUri.pathToVault(), CryptoFileSystemProperties.wrap(env));
	}

	@Override
	public CryptoFileSystem getFileSystem(URI uri) {
		return fileSystems.get(CryptoFileSystemUri.parse(uri).pathToVault());
	}

	@Override
	public Path getPath(URI uri) {
		CryptoFileSystemUri parsedUri = CryptoFileSystemUri.parse(uri);
		return fileSystems.get(parsedUri.pathToVault()).getPath(parsedUri.pathInsideVault());
	}

	@Override
	public SeekableByteChannel newByteChannel(Path path, Set<? extends OpenOption> options, FileAttribute<?>... attrs) throws IOException {
		return newFileChannel(path, options, attrs);
	}

	@Override
	public FileChannel newFileChannel(Path path, Set<? extends OpenOption> options, FileAttribute<?>... attrs) throws IOException {
		CryptoPath cleartextPath = cryptoPath(path);
		return cleartextPath.getFileSystem().newFileChannel(cleartextPath, options, attrs);
	}

	@Override
	public DirectoryStream<Path> newDirectoryStream(Path dir, DirectoryStream.Filter<? super Path> filter) throws IOException {
		CryptoPath cleartextDir = cryptoPath(dir);
		return cleartextDir.getFileSystem().newDirectoryStream(cleartextDir, filter);
	}

	@Override
	public void createDirectory(Path dir, FileAttribute<?>... attrs) throws IOException {
		CryptoPath cleartextDir = cryptoPath(dir);
		cleartextDir.getFileSystem().createDirectory(cleartextDir, attrs);
	}

	@Override
	public void createSymbolicLink(Path link, Path target, FileAttribute<?>... attrs) throws IOException {
		CryptoPath cleartextLink = cryptoPath(link);
		cleartextLink.getFileSystem().createSymbolicLink(cleartextLink, target, attrs);
	}

	@Override
	public Path readSymbolicLink(Path link) throws IOException {
		CryptoPath cleartextLink = cryptoPath(link);
		return cleartextLink.getFileSystem().readSymbolicLink(cleartextLink);
	}

	@Override
	public void delete(Path path) throws IOException {
		CryptoPath cleartextPath = cryptoPath(path);
		cleartextPath.getFileSystem().delete(cleartextPath);
	}

	@Override
	public void copy(Path source, Path target, CopyOption... options) throws IOException {
		copyOperation.copy(cryptoPath(source), cryptoPath(target), options);
	}

	@Override
	public void move(Path source, Path target, CopyOption... options) throws IOException {
		moveOperation.move(cryptoPath(source), cryptoPath(target), options);
	}

	/**
	 * Two paths locate the same file if they are equal, or if they belong to the same file system and
	 * their real paths (symbolic links followed) are equal.
	 */
	@Override
	public boolean isSameFile(Path path, Path path2) throws IOException {
		if (path.equals(path2)) {
			return true;
		}
		if (!(path instanceof CryptoPath cleartextPath) || !(path2 instanceof CryptoPath cleartextPath2)) {
			return false;
		}
		if (cleartextPath.getFileSystem() != cleartextPath2.getFileSystem()) {
			return false;
		}
		return cleartextPath.toRealPath().equals(cleartextPath2.toRealPath());
	}

	@Override
	public boolean isHidden(Path path) throws IOException {
		CryptoPath cleartextPath = cryptoPath(path);
		return cleartextPath.getFileSystem().isHidden(cleartextPath);
	}

	@Override
	public FileStore getFileStore(Path path) throws IOException {
		CryptoPath cleartextPath = cryptoPath(path);
		return cleartextPath.getFileSystem().getFileStore();
	}

	@Override
	public void checkAccess(Path path, AccessMode... modes) throws IOException {
		CryptoPath cleartextPath = cryptoPath(path);
		cleartextPath.getFileSystem().checkAccess(cleartextPath, modes);
	}

	@Override
	public <V extends FileAttributeView> V getFileAttributeView(Path path, Class<V> type, LinkOption... options) {
		CryptoPath cleartextPath = cryptoPath(path);
		return cleartextPath.getFileSystem().getFileAttributeView(cleartextPath, type, options);
	}

	@Override
	public <A extends BasicFileAttributes> A readAttributes(Path path, Class<A> type, LinkOption... options) throws IOException {
		CryptoPath cleartextPath = cryptoPath(path);
		return cleartextPath.getFileSystem().readAttributes(cleartextPath, type, options);
	}

	@Override
	public Map<String, Object> readAttributes(Path path, String attributes, LinkOption... options) throws IOException {
		CryptoPath cleartextPath = cryptoPath(path);
		return cleartextPath.getFileSystem().readAttributes(cleartextPath, attributes, options);
	}

	@Override
	public void setAttribute(Path path, String attribute, Object value, LinkOption... options) throws IOException {
		CryptoPath cleartextPath = cryptoPath(path);
		cleartextPath.getFileSystem().setAttribute(cleartextPath, attribute, value, options);
	}
}
