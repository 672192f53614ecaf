package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.common.CiphertextFileType;
import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptofs.event.BrokenFileNodeEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptolib.api.Cryptor;

import java.io.IOException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Consumer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.ixrato.cryptofs.common.Constants.CIPHERTEXT_FILE_SUFFIX;
import static org.ixrato.cryptofs.common.Constants.DATA_DIR_NAME;

/**
 * Maps cleartext paths to their ciphertext nodes and folders. Starting at the root directory (id {@code ""}), each
 * directory's id is read from the {@code dir.c9r} of its node in the parent's folder; the ciphertext folders of
 * directories are cached.
 */
@CryptoFileSystemScoped
public class CryptoPathMapper {

	private static final int MAX_CACHED_DIRS = 5000;

	private final Path pathToVault;
	private final Cryptor cryptor;
	private final DirectoryIdProvider dirIdProvider;
	private final LongFileNameProvider longFileNameProvider;
	private final VaultConfig vaultConfig;
	private final Consumer<FilesystemEvent> eventConsumer;
	private final Map<CryptoPath, CiphertextDirectory> ciphertextDirectories = Collections.synchronizedMap(new LinkedHashMap<>(64, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<CryptoPath, CiphertextDirectory> eldest) {
			return size() > MAX_CACHED_DIRS;
		}
	});
	private final CiphertextDirectory rootDirectory;

	@Inject
	public CryptoPathMapper(@PathToVault Path pathToVault, Cryptor cryptor, DirectoryIdProvider dirIdProvider, LongFileNameProvider longFileNameProvider, VaultConfig vaultConfig, Consumer<FilesystemEvent> eventConsumer) {
		this.pathToVault = pathToVault;
		this.cryptor = cryptor;
		this.dirIdProvider = dirIdProvider;
		this.longFileNameProvider = longFileNameProvider;
		this.vaultConfig = vaultConfig;
		this.eventConsumer = eventConsumer;
		this.rootDirectory = new CiphertextDirectory(Constants.ROOT_DIR_ID, ciphertextFolderOf(pathToVault, cryptor, Constants.ROOT_DIR_ID));
	}

	/**
	 * Tells what a cleartext path is by looking at its ciphertext node: a node folder with {@code dir.c9r} is a
	 * directory, one with {@code symlink.c9r} a symlink, a {@code .c9r} file (or a {@code .c9s} folder with
	 * {@code contents.c9r}) a file. Any other node (e.g. a folder holding none of these) is reported as
	 * {@link BrokenFileNodeEvent} and treated as missing.
	 *
	 * @param cleartextPath a cleartext path
	 * @return the kind of node it stands for
	 * @throws NoSuchFileException if there is no such node
	 * @throws IOException if the node can not be read
	 */
	public CiphertextFileType getCiphertextFileType(CryptoPath cleartextPath) throws IOException {
		CryptoPath path = absoluteNormalized(cleartextPath);
		if (path.getNameCount() == 0) {
			return CiphertextFileType.DIRECTORY;
		}
		CiphertextFilePath ciphertextPath = getCiphertextFilePath(path);
		Path node = ciphertextPath.getRawPath();
		BasicFileAttributes attrs;
		try {
			attrs = Files.readAttributes(node, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
		} catch (NoSuchFileException e) {
			throw new NoSuchFileException(cleartextPath.toString());
		}
		if (attrs.isRegularFile() && !ciphertextPath.isShortened()) {
			return CiphertextFileType.FILE;
		} else if (attrs.isDirectory()) {
			if (exists(ciphertextPath.getDirFilePath())) {
				return CiphertextFileType.DIRECTORY;
			} else if (exists(ciphertextPath.getSymlinkFilePath())) {
				return CiphertextFileType.SYMLINK;
			} else if (ciphertextPath.isShortened() && exists(ciphertextPath.getFilePath())) {
				return CiphertextFileType.FILE;
			}
		}
		eventConsumer.accept(new BrokenFileNodeEvent(path, node));
		throw new NoSuchFileException(cleartextPath.toString(), null, "No valid ciphertext node");
	}

	private static boolean exists(Path path) {
		return Files.exists(path, LinkOption.NOFOLLOW_LINKS);
	}

	/**
	 * @param cleartextPath a cleartext path other than the root
	 * @return its ciphertext node in the ciphertext folder of its parent
	 * @throws NoSuchFileException if the parent directory does not exist
	 * @throws IOException if a {@code dir.c9r} on the way can not be read
	 */
	public CiphertextFilePath getCiphertextFilePath(CryptoPath cleartextPath) throws IOException {
		CryptoPath path = absoluteNormalized(cleartextPath);
		CryptoPath parent = path.getParent();
		if (parent == null) {
			throw new IllegalArgumentException("The root directory has no ciphertext node");
		}
		CiphertextDirectory parentDir = getCiphertextDir(parent);
		return getCiphertextFilePath(parentDir.path(), parentDir.dirId(), path.getFileName().toString());
	}

	/**
	 * @param parentCiphertextDir the ciphertext folder of the parent directory
	 * @param parentDirId the parent directory's id
	 * @param cleartextName the cleartext name of the node
	 * @return the node {@code <encrypted name>.c9r}, or {@code <hash>.c9s} if that name is longer than the vault's
	 * shortening threshold
	 */
	public CiphertextFilePath getCiphertextFilePath(Path parentCiphertextDir, String parentDirId, String cleartextName) {
		String ciphertextName = cryptor.fileNameCryptor().encryptFilename(cleartextName, parentDirId.getBytes(UTF_8)) + CIPHERTEXT_FILE_SUFFIX;
		Path c9rPath = parentCiphertextDir.resolve(ciphertextName);
		if (ciphertextName.length() > vaultConfig.getShorteningThreshold()) {
			LongFileNameProvider.DeflatedFileName deflated = longFileNameProvider.deflate(c9rPath);
			return new CiphertextFilePath(deflated.c9sPath(), Optional.of(deflated));
		}
		return new CiphertextFilePath(c9rPath, Optional.empty());
	}

	/**
	 * @param cleartextDir a cleartext directory
	 * @return its directory id and ciphertext folder (cached)
	 * @throws NoSuchFileException if the directory does not exist
	 * @throws NotDirectoryException if the path is a file or symlink
	 * @throws IOException if a {@code dir.c9r} on the way can not be read or is broken
	 */
	public CiphertextDirectory getCiphertextDir(CryptoPath cleartextDir) throws IOException {
		CryptoPath path = absoluteNormalized(cleartextDir);
		if (path.getNameCount() == 0) {
			return rootDirectory;
		}
		CiphertextDirectory cached = ciphertextDirectories.get(path);
		if (cached != null) {
			return cached;
		}
		CiphertextDirectory parentDir = getCiphertextDir(path.getParent());
		CiphertextFilePath ciphertextPath = getCiphertextFilePath(parentDir.path(), parentDir.dirId(), path.getFileName().toString());
		CiphertextDirectory dir;
		try {
			dir = resolveDirectory(ciphertextPath.getDirFilePath());
		} catch (NoSuchFileException e) {
			if (exists(ciphertextPath.getRawPath())) {
				throw new NotDirectoryException(cleartextDir.toString());
			}
			throw new NoSuchFileException(cleartextDir.toString());
		} catch (FileSystemException e) {
			if (Files.isRegularFile(ciphertextPath.getRawPath(), LinkOption.NOFOLLOW_LINKS)) {
				throw new NotDirectoryException(cleartextDir.toString()); // a file's <name>.c9r has no dir.c9r in it
			}
			throw e;
		}
		ciphertextDirectories.put(path, dir);
		return dir;
	}

	/**
	 * @param dirFilePath a {@code dir.c9r} file
	 * @return the directory whose id it holds, with its ciphertext folder
	 * @throws IOException if the file can not be read or is broken
	 */
	public CiphertextDirectory resolveDirectory(Path dirFilePath) throws IOException {
		String dirId = dirIdProvider.load(dirFilePath);
		return new CiphertextDirectory(dirId, ciphertextFolderOf(pathToVault, cryptor, dirId));
	}

	/**
	 * @return the ciphertext folder {@code d/XX/YYYY...} of the directory with the given id
	 */
	static Path ciphertextFolderOf(Path pathToVault, Cryptor cryptor, String dirId) {
		String hash = cryptor.fileNameCryptor().hashDirectoryId(dirId);
		return pathToVault.resolve(DATA_DIR_NAME).resolve(hash.substring(0, 2)).resolve(hash.substring(2));
	}

	/**
	 * @param cleartextPath a cleartext path
	 * @throws FileAlreadyExistsException if its ciphertext node exists (whether valid or not)
	 * @throws NoSuchFileException if its parent directory does not exist
	 * @throws IOException if a {@code dir.c9r} on the way can not be read
	 */
	public void assertNonExisting(CryptoPath cleartextPath) throws IOException {
		CryptoPath path = absoluteNormalized(cleartextPath);
		if (path.getNameCount() == 0 || exists(getCiphertextFilePath(path).getRawPath())) {
			throw new FileAlreadyExistsException(cleartextPath.toString());
		}
	}

	/**
	 * Forgets the cached ciphertext folders of a path and of everything below it, e.g. after it was deleted.
	 *
	 * @param cleartextPath a cleartext path
	 */
	public void invalidatePathMapping(CryptoPath cleartextPath) {
		CryptoPath path = absoluteNormalized(cleartextPath);
		synchronized (ciphertextDirectories) {
			ciphertextDirectories.keySet().removeIf(key -> key.startsWith(path));
		}
	}

	/**
	 * Keeps the cached ciphertext folders of a moved directory (and of everything below it) under the new path. A
	 * directory keeps its id, and with it its ciphertext folder, when it moves.
	 *
	 * @param src the old cleartext path
	 * @param dst the new cleartext path
	 */
	public void movePathMapping(CryptoPath src, CryptoPath dst) {
		CryptoPath srcPath = absoluteNormalized(src);
		CryptoPath dstPath = absoluteNormalized(dst);
		synchronized (ciphertextDirectories) {
			ciphertextDirectories.keySet().removeIf(key -> key.startsWith(dstPath));
			List<Map.Entry<CryptoPath, CiphertextDirectory>> moved = new ArrayList<>();
			var iterator = ciphertextDirectories.entrySet().iterator();
			while (iterator.hasNext()) {
				var entry = iterator.next();
				if (entry.getKey().startsWith(srcPath)) {
					moved.add(Map.entry(dstPath.resolve(srcPath.relativize(entry.getKey())), entry.getValue()));
					iterator.remove();
				}
			}
			moved.forEach(entry -> ciphertextDirectories.put(entry.getKey(), entry.getValue()));
		}
	}

	private static CryptoPath absoluteNormalized(CryptoPath path) {
		return path.toAbsolutePath().normalize();
	}

}
