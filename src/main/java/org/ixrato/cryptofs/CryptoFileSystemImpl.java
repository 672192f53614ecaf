/*
 * Carries out the file operations of one open vault by mapping cleartext paths onto ciphertext
 * nodes and acting on those nodes in the vault folder. Most public operations first call
 * assertOpen, and writes then call readonlyFlag.assertWritable. Next, symlinks resolves the path:
 * either only the parent, so a link in the last name is handled as a node, or fully, so its target
 * is handled. Then cryptoPathMapper gives the node's type and ciphertext location, and the
 * underlying file system does the work. Collaborators keep caches of path mappings, directory ids
 * and open files, which createDirectory, delete and move update after changing nodes. copy and
 * move reuse delete through clearTarget, and copy reuses createDirectory and newFileChannel.
 */
package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.attr.AttributeByNameProvider;
import org.ixrato.cryptofs.attr.AttributeProvider;
import org.ixrato.cryptofs.attr.AttributeViewProvider;
import org.ixrato.cryptofs.common.CiphertextFileType;
import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptofs.common.FinallyUtil;
import org.ixrato.cryptofs.dir.CiphertextDirectoryDeleter;
import org.ixrato.cryptofs.dir.DirectoryStreamFactory;
import org.ixrato.cryptofs.event.FileIsInUseEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptofs.fh.OpenCryptoFiles;
import org.ixrato.cryptofs.inuse.FileAlreadyInUseException;
import org.ixrato.cryptofs.inuse.InUseManager;
import org.ixrato.cryptofs.inuse.UseInfo;
import org.ixrato.cryptolib.api.Cryptor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channels;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.AccessDeniedException;
import java.nio.file.AccessMode;
import java.nio.file.ClosedFileSystemException;
import java.nio.file.CopyOption;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileStore;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.PathMatcher;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.DosFileAttributes;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileAttributeView;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.UserPrincipalLookupService;
import java.time.Instant;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.StreamSupport;

/**
 * The file system of one open vault. Besides the {@link java.nio.file.FileSystem} methods it carries out
 * the operations that {@link CryptoFileSystemProvider} hands on for paths of this vault. Every
 * operation fails with {@link ClosedFileSystemException} once the file system is closed, and every
 * write with {@link java.nio.file.ReadOnlyFileSystemException} in a readonly vault.
 */
@CryptoFileSystemScoped
public class CryptoFileSystemImpl extends CryptoFileSystem {

	private final CryptoFileSystemProvider provider;
	private final CryptoFileSystems cryptoFileSystems;
	private final Path pathToVault;
	private final Cryptor cryptor;
	private final CryptoFileStore fileStore;
	private final CryptoFileSystemStats stats;
	private final CryptoPathMapper cryptoPathMapper;
	private final CryptoPathFactory cryptoPathFactory;
	private final PathMatcherFactory pathMatcherFactory;
	private final DirectoryStreamFactory directoryStreamFactory;
	private final DirectoryIdProvider dirIdProvider;
	private final DirectoryIdBackup dirIdBackup;
	private final AttributeProvider fileAttributeProvider;
	private final AttributeByNameProvider fileAttributeByNameProvider;
	private final AttributeViewProvider fileAttributeViewProvider;
	private final OpenCryptoFiles openCryptoFiles;
	private final Symlinks symlinks;
	private final FinallyUtil finallyUtil;
	private final CiphertextDirectoryDeleter ciphertextDirDeleter;
	private final ReadonlyFlag readonlyFlag;
	private final InUseManager inUseManager;
	private final FileNameDecryptor fileNameDecryptor;
	/**
	 * Receives a FileIsInUseEvent from assertNotInUse just before the operation fails, so a
	 * listener learns who holds the file.
	 */
	private final Consumer<FilesystemEvent> eventConsumer;
	/**
	 * Built once in the constructor; it is the only root that getRootDirectories returns.
	 */
	private final CryptoPath rootPath;
	/**
	 * Starts true and is set to false by the first close only; assertOpen and isOpen read it.
	 */
	private final AtomicBoolean open = new AtomicBoolean(true);

	@Inject
	public CryptoFileSystemImpl(CryptoFileSystemProvider provider, CryptoFileSystems cryptoFileSystems, @PathToVault Path pathToVault, Cryptor cryptor, //
								CryptoFileStore fileStore, CryptoFileSystemStats stats, CryptoPathMapper cryptoPathMapper, CryptoPathFactory cryptoPathFactory, //
								PathMatcherFactory pathMatcherFactory, DirectoryStreamFactory directoryStreamFactory, DirectoryIdProvider dirIdProvider, //
								DirectoryIdBackup dirIdBackup, AttributeProvider fileAttributeProvider, AttributeByNameProvider fileAttributeByNameProvider, //
								AttributeViewProvider fileAttributeViewProvider, OpenCryptoFiles openCryptoFiles, Symlinks symlinks, FinallyUtil finallyUtil, //
								CiphertextDirectoryDeleter ciphertextDirDeleter, ReadonlyFlag readonlyFlag, CryptoFileSystemProperties fileSystemProperties, //
								InUseManager inUseManager, FileNameDecryptor fileNameDecryptor, Consumer<FilesystemEvent> eventConsumer) {
		// the properties are read through readonlyFlag and the event consumer, so they are not kept here
		this.provider = provider;
		this.cryptoFileSystems = cryptoFileSystems;
		this.pathToVault = pathToVault;
		this.cryptor = cryptor;
		this.fileStore = fileStore;
		this.stats = stats;
		this.cryptoPathMapper = cryptoPathMapper;
		this.cryptoPathFactory = cryptoPathFactory;
		this.pathMatcherFactory = pathMatcherFactory;
		this.directoryStreamFactory = directoryStreamFactory;
		this.dirIdProvider = dirIdProvider;
		this.dirIdBackup = dirIdBackup;
		this.fileAttributeProvider = fileAttributeProvider;
		this.fileAttributeByNameProvider = fileAttributeByNameProvider;
		this.fileAttributeViewProvider = fileAttributeViewProvider;
		this.openCryptoFiles = openCryptoFiles;
		this.symlinks = symlinks;
		this.finallyUtil = finallyUtil;
		this.ciphertextDirDeleter = ciphertextDirDeleter;
		this.readonlyFlag = readonlyFlag;
		this.inUseManager = inUseManager;
		this.fileNameDecryptor = fileNameDecryptor;
		this.eventConsumer = eventConsumer;
		// Called last, after every field is set, because this is passed out to the factory.
		this.rootPath = cryptoPathFactory.rootFor(this);
	}

	/* CryptoFileSystem */

	@Override
	public Path getPathToVault() {
		return pathToVault;
	}

	@Override
	public CryptoFileSystemStats getStats() {
		return stats;
	}

	@Override
	public String getCleartextName(Path ciphertextNode) throws IOException {
		// Checked before any decryption, so after close this fails with ClosedFileSystemException
		// instead of decrypting.
		assertOpen();
		return fileNameDecryptor.decryptFilename(ciphertextNode);
	}

	/* FileSystem */

	@Override
	public CryptoFileSystemProvider provider() {
		return provider;
	}

	/**
	 * Closes the open files, the directory streams and the in-use manager, destroys the keys and
	 * forgets this file system. Further calls do nothing.
	 */
	@Override
	public void close() throws IOException {
		// compareAndSet lets only the first caller run the teardown; later or concurrent callers
		// see false and return at once.
		if (open.compareAndSet(true, false)) {
			// The steps are listed in this order: open files, directory streams and the in-use
			// manager are closed before the cryptor is destroyed, and the file system leaves the
			// registry last.
			finallyUtil.<IOException>guaranteeInvocationOf( //
					openCryptoFiles::close, //
					directoryStreamFactory::close, //
					inUseManager::close, //
					cryptor::destroy, //
					() -> cryptoFileSystems.remove(this));
		}
	}

	@Override
	public boolean isOpen() {
		return open.get();
	}

	@Override
	public boolean isReadOnly() {
		return readonlyFlag.isSet();
	}

	@Override
	public String getSeparator() {
		return Constants.SEPARATOR;
	}

	@Override
	public Iterable<Path> getRootDirectories() {
		assertOpen();
		return List.of(rootPath);
	}

	@Override
	public Iterable<FileStore> getFileStores() {
		assertOpen();
		return List.of(fileStore);
	}

	@Override
	public Set<String> supportedFileAttributeViews() {
		// Not guarded by assertOpen. The store answers from its view table and the vault's store;
		// with no known store only "basic" is listed.
		return fileStore.supportedFileAttributeViews();
	}

	@Override
	public CryptoPath getPath(String first, String... more) {
		// Not guarded by assertOpen, so paths can still be built on a closed file system; using
		// them fails later.
		return cryptoPathFactory.getPath(this, first, more);
	}

	@Override
	public PathMatcher getPathMatcher(String syntaxAndPattern) {
		assertOpen();
		return pathMatcherFactory.pathMatcherFrom(syntaxAndPattern);
	}

	@Override
	public UserPrincipalLookupService getUserPrincipalLookupService() {
		throw new UnsupportedOperationException("A vault has no user principal lookup service");
	}

	@Override
	public WatchService newWatchService() {
		throw new UnsupportedOperationException("A vault can not be watched");
	}

	@Override
	public String toString() {
		return "CryptoFileSystem(" + pathToVault + ")";
	}

	/* operations on behalf of the provider */

	/**
	 * @throws ClosedFileSystemException if this file system is closed
	 */
	public void assertOpen() {
		if (!open.get()) {
			throw new ClosedFileSystemException();
		}
	}

	public CryptoFileStore getFileStore() {
		assertOpen();
		return fileStore;
	}

	/**
	 * Opens a channel on the cleartext content of a file, following symbolic links; one in the last name is not
	 * followed if {@link LinkOption#NOFOLLOW_LINKS} or {@link StandardOpenOption#CREATE_NEW} is given.
	 */
	public FileChannel newFileChannel(CryptoPath cleartextPath, Set<? extends OpenOption> optionsSet, FileAttribute<?>... attrs) throws IOException {
		assertOpen();
		EffectiveOpenOptions options = EffectiveOpenOptions.from(optionsSet, readonlyFlag);
		// With NOFOLLOW_LINKS or CREATE_NEW only the parent's links are resolved, so a link in the
		// last name counts as a node. For example, CREATE_NEW on an existing link fails with
		// FileAlreadyExistsException instead of creating the link's target.
		CryptoPath path = options.noFollowLinks() || options.createNew() ? symlinks.resolveParent(cleartextPath) : symlinks.resolveRecursively(cleartextPath);
		// Empty when the node does not exist; NoSuchFileException from the mapper is turned into
		// Optional.empty.
		Optional<CiphertextFileType> type = typeIfExists(path);
		// An existing node can be opened only as a regular file and only without CREATE_NEW; a
		// missing one only with CREATE or CREATE_NEW, under a parent that is a directory.
		if (type.isPresent()) {
			if (options.createNew()) {
				throw new FileAlreadyExistsException(path.toString());
			} else if (type.get() == CiphertextFileType.DIRECTORY) {
				throw new FileSystemException(path.toString(), null, "Is a directory");
			} else if (type.get() == CiphertextFileType.SYMLINK) {
				throw new FileSystemException(path.toString(), null, "Is a symbolic link");
			}
		} else if (!options.create() && !options.createNew()) {
			throw new NoSuchFileException(path.toString());
		} else {
			assertParentIsDirectory(path);
		}
		CiphertextFilePath ciphertextPath = cryptoPathMapper.getCiphertextFilePath(path);
		// A new file with a long name needs its .c9s folder and name.c9s before the content file
		// can be created inside that folder.
		if (type.isEmpty()) {
			ciphertextPath.persistLongFileName();
		}
		// Only writable opens check the in-use state; readers may open a file another owner is
		// writing.
		if (options.writable()) {
			assertNotInUse(path, ciphertextPath.getFilePath());
		}
		// The content file is the open file's key, and the cleartext path travels along with it.
		return openCryptoFiles.newFileChannel(ciphertextPath.getFilePath(), path, options, attrs);
	}

	/**
	 * Lists a directory, following symbolic links. Like the default file system, it names the children under the
	 * path given (a link, a relative path), not under the directory it stands for.
	 */
	public DirectoryStream<Path> newDirectoryStream(CryptoPath cleartextDir, DirectoryStream.Filter<? super Path> filter) throws IOException {
		assertOpen();
		CryptoPath dir = symlinks.resolveRecursively(cleartextDir);
		// The resolved directory is checked, but the exception names the path as the caller gave
		// it.
		if (cryptoPathMapper.getCiphertextFileType(dir) != CiphertextFileType.DIRECTORY) {
			throw new NotDirectoryException(cleartextDir.toString());
		}
		// Example: listing a link /l that points to /notes reports the child /notes/a.txt as
		// /l/a.txt. The filter sees the same renamed paths as the iteration does.
		Function<Path, Path> asGiven = child -> cleartextDir.resolve(child.getFileName());
		DirectoryStream<Path> children = directoryStreamFactory.newDirectoryStream(dir, child -> filter.accept(asGiven.apply(child)));
		return new DirectoryStream<>() {

			@Override
			public Iterator<Path> iterator() {
				return StreamSupport.stream(children.spliterator(), false).map(asGiven).iterator();
			}

			@Override
			public void close() throws IOException {
				// Closing the wrapper closes the underlying stream from the factory.
				children.close();
			}
		};
	}

	/**
	 * Creates a directory with a new random directory id: the node folder with its {@code dir.c9r},
	 * the new ciphertext folder and its {@code dirid.c9r}.
	 *
	 * @param attrs applied to the new ciphertext folder
	 */
	public void createDirectory(CryptoPath cleartextDir, FileAttribute<?>... attrs) throws IOException {
		assertOpen();
		readonlyFlag.assertWritable();
		// Only the parent is resolved, so a link in the last name counts as an existing node and
		// assertNonExisting rejects it.
		CryptoPath dir = symlinks.resolveParent(cleartextDir);
		assertParentIsDirectory(dir);
		cryptoPathMapper.assertNonExisting(dir);
		CiphertextFilePath ciphertextPath = cryptoPathMapper.getCiphertextFilePath(dir);
		Path dirFile = ciphertextPath.getDirFilePath();
		// Stays null until the ciphertext folder has been created, so the cleanup below deletes
		// only a folder this call made.
		Path ciphertextDirPath = null;
		// Outside the try, so a node folder that already exists makes the call fail without the
		// cleanup deleting someone else's node.
		Files.createDirectory(ciphertextPath.getRawPath());
		try {
			ciphertextPath.persistLongFileName();
			dirIdProvider.delete(dirFile); // drops a cached id of an earlier directory of this name
			// A random UUID becomes the new directory id. CREATE_NEW makes the write fail instead
			// of overwriting a dir.c9r that is already there.
			Files.writeString(dirFile, UUID.randomUUID().toString(), StandardCharsets.UTF_8, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
			// The ciphertext folder d/XX/YYYY... is derived from the id just written.
			CiphertextDirectory ciphertextDir = cryptoPathMapper.resolveDirectory(dirFile);
			// The d/XX parent may already exist and be shared with other directories, hence
			// createDirectories.
			Files.createDirectories(ciphertextDir.path().getParent());
			Files.createDirectory(ciphertextDir.path(), attrs);
			ciphertextDirPath = ciphertextDir.path();
			dirIdBackup.write(ciphertextDir);
		} catch (IOException | RuntimeException e) {
			if (ciphertextDirPath != null) {
				CiphertextNodes.deleteQuietly(ciphertextDirPath, e);
			}
			CiphertextNodes.deleteQuietly(ciphertextPath.getRawPath(), e);
			dirIdProvider.delete(dirFile);
			throw e;
		} finally {
			// Runs on success and on failure, so the next lookup of this path reads the nodes from
			// disk again.
			cryptoPathMapper.invalidatePathMapping(dir);
		}
	}

	/**
	 * Deletes a file, a symbolic link (not its target) or an empty directory.
	 *
	 * @throws DirectoryNotEmptyException if the directory has children
	 * @throws FileAlreadyInUseException if another owner uses the file
	 */
	public void delete(CryptoPath cleartextPath) throws IOException {
		assertOpen();
		readonlyFlag.assertWritable();
		CryptoPath path = symlinks.resolveParent(cleartextPath);
		// After resolveParent, a name count of zero means the root "/", which has no node of its
		// own to delete.
		if (path.getNameCount() == 0) {
			throw new FileSystemException(path.toString(), null, "The root directory can not be deleted");
		}
		// Throws NoSuchFileException when nothing exists at the path.
		CiphertextFileType type = cryptoPathMapper.getCiphertextFileType(path);
		CiphertextFilePath ciphertextPath = cryptoPathMapper.getCiphertextFilePath(path);
		switch (type) {
			// The in-use check runs before anything is deleted, so a file in use by another owner
			// stays intact.
			case FILE -> assertNotInUse(path, ciphertextPath.getFilePath());
			// The ciphertext folder is removed before the node, so a failure there leaves the node
			// and the cleartext directory in place.
			case DIRECTORY -> deleteCiphertextDir(path);
			case SYMLINK -> {
				// the node folder holds everything of a link
			}
		}
		try {
			// Deletes the node recursively: a plain .c9r file, or a folder with its dir.c9r,
			// symlink.c9r, name.c9s or contents.c9r.
			CiphertextNodes.delete(ciphertextPath.getRawPath());
			if (type == CiphertextFileType.FILE) {
				openCryptoFiles.delete(ciphertextPath.getFilePath());
			}
		} finally {
			// Runs even when deleting the node fails partway, so no stale directory id or path
			// mapping survives.
			if (type == CiphertextFileType.DIRECTORY) {
				dirIdProvider.delete(ciphertextPath.getDirFilePath());
			}
			cryptoPathMapper.invalidatePathMapping(path);
		}
	}

	private void deleteCiphertextDir(CryptoPath cleartextDir) throws IOException {
		CiphertextDirectory ciphertextDir = cryptoPathMapper.getCiphertextDir(cleartextDir);
		try {
			// Also removes files that are not ciphertext, so the folder can be deleted.
			ciphertextDirDeleter.deleteCiphertextDirIncludingNonCiphertextFiles(ciphertextDir.path(), cleartextDir);
		} catch (NoSuchFileException e) {
			// the ciphertext folder is gone already: only the node is left to delete
		}
		try {
			// Removes the d/XX folder only if this was its last directory.
			Files.deleteIfExists(ciphertextDir.path().getParent());
		} catch (DirectoryNotEmptyException e) {
			// the d/XX folder holds other directories too
		}
	}

	/**
	 * Copies a file, a symbolic link (with {@link LinkOption#NOFOLLOW_LINKS}; else its target) or a
	 * directory (as an empty one) within this vault. A file is decrypted and encrypted anew.
	 *
	 * @throws UnsupportedOperationException for {@link StandardCopyOption#ATOMIC_MOVE}
	 */
	public void copy(CryptoPath cleartextSource, CryptoPath cleartextTarget, CopyOption... options) throws IOException {
		assertOpen();
		readonlyFlag.assertWritable();
		List<CopyOption> optionList = Arrays.asList(options);
		if (optionList.contains(StandardCopyOption.ATOMIC_MOVE)) {
			throw new UnsupportedOperationException("ATOMIC_MOVE is no option of copy");
		}
		// With NOFOLLOW_LINKS a link is copied as a link; otherwise the source is the final target
		// of its links.
		CryptoPath source = optionList.contains(LinkOption.NOFOLLOW_LINKS) ? symlinks.resolveParent(cleartextSource) : symlinks.resolveRecursively(cleartextSource);
		CryptoPath target = symlinks.resolveParent(cleartextTarget);
		// Read before the equality check, so a missing source fails with NoSuchFileException even
		// when source and target are the same.
		CiphertextFileType type = cryptoPathMapper.getCiphertextFileType(source);
		// Copying a node onto itself does nothing; without this, REPLACE_EXISTING would delete the
		// source in clearTarget.
		if (source.equals(target)) {
			return;
		}
		// Clears the target through delete, so the root, in-use and non-empty directory checks
		// apply to it.
		clearTarget(target, optionList.contains(StandardCopyOption.REPLACE_EXISTING));
		switch (type) {
			case FILE -> copyFileContent(source, target);
			// The copy gets a new directory id and no children; the source's content is not
			// copied.
			case DIRECTORY -> createDirectory(target);
			// The link's target text is copied as it is.
			case SYMLINK -> symlinks.createSymbolicLink(target, symlinks.readSymbolicLink(source));
		}
		// Links get no times or permissions here.
		if (type != CiphertextFileType.SYMLINK && optionList.contains(StandardCopyOption.COPY_ATTRIBUTES)) {
			copyAttributes(source, target);
		}
	}

	private void copyFileContent(CryptoPath source, CryptoPath target) throws IOException {
		// Both sides go through newFileChannel, so the content is decrypted and encrypted again.
		// CREATE_NEW succeeds because clearTarget has already removed any target.
		try (InputStream in = Channels.newInputStream(newFileChannel(source, EnumSet.of(StandardOpenOption.READ))); //
			 OutputStream out = Channels.newOutputStream(newFileChannel(target, EnumSet.of(StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE)))) {
			in.transferTo(out);
		}
	}

	private void copyAttributes(CryptoPath source, CryptoPath target) throws IOException {
		// Only the views the vault's store supports are copied; basic times are always copied.
		Set<String> views = supportedFileAttributeViews();
		BasicFileAttributes basic = fileAttributeProvider.readAttributes(source, BasicFileAttributes.class);
		fileAttributeViewProvider.getAttributeView(target, BasicFileAttributeView.class) //
				.setTimes(basic.lastModifiedTime(), basic.lastAccessTime(), basic.creationTime());
		if (views.contains("posix")) {
			PosixFileAttributes posix = fileAttributeProvider.readAttributes(source, PosixFileAttributes.class);
			fileAttributeViewProvider.getAttributeView(target, PosixFileAttributeView.class).setPermissions(posix.permissions());
		}
		if (views.contains("dos")) {
			DosFileAttributes dos = fileAttributeProvider.readAttributes(source, DosFileAttributes.class);
			DosFileAttributeView targetView = fileAttributeViewProvider.getAttributeView(target, DosFileAttributeView.class);
			targetView.setArchive(dos.isArchive());
			targetView.setHidden(dos.isHidden());
			targetView.setSystem(dos.isSystem());
			// Set after the other dos flags.
			targetView.setReadOnly(dos.isReadOnly());
		}
	}

	/**
	 * Moves a file, a symbolic link or a directory within this vault. A directory keeps its id, so its
	 * content moves with it; a file stays usable through channels opened before the move.
	 *
	 * @throws FileAlreadyInUseException if another owner uses the file
	 */
	public void move(CryptoPath cleartextSource, CryptoPath cleartextTarget, CopyOption... options) throws IOException {
		assertOpen();
		readonlyFlag.assertWritable();
		List<CopyOption> optionList = Arrays.asList(options);
		// Both sides resolve only their parents, so a link in the last name is moved itself, not
		// its target.
		CryptoPath source = symlinks.resolveParent(cleartextSource);
		CryptoPath target = symlinks.resolveParent(cleartextTarget);
		if (source.getNameCount() == 0 || target.getNameCount() == 0) {
			throw new FileSystemException(source.toString(), target.toString(), "The root directory can not be moved or replaced");
		}
		CiphertextFileType type = cryptoPathMapper.getCiphertextFileType(source);
		if (source.equals(target)) {
			return;
		}
		// Path prefixes are compared by name: moving /a to /a/b is rejected, while /a to /ab is
		// allowed.
		if (type == CiphertextFileType.DIRECTORY && target.startsWith(source)) {
			throw new FileSystemException(source.toString(), target.toString(), "A directory can not be moved into itself");
		}
		assertParentIsDirectory(target);
		CiphertextFilePath ciphertextSource = cryptoPathMapper.getCiphertextFilePath(source);
		if (type == CiphertextFileType.FILE) {
			// Only files are checked; moving a directory does not look at files in use below it.
			assertNotInUse(source, ciphertextSource.getFilePath());
		}
		// Runs before the target's ciphertext path is computed, because delete invalidates the
		// target's mapping.
		clearTarget(target, optionList.contains(StandardCopyOption.REPLACE_EXISTING));
		CiphertextFilePath ciphertextTarget = cryptoPathMapper.getCiphertextFilePath(target);
		moveCiphertextNode(type, ciphertextSource, ciphertextTarget, optionList.contains(StandardCopyOption.ATOMIC_MOVE));
		if (type == CiphertextFileType.FILE) {
			// Open channels are re-keyed to the new content file and told their new cleartext
			// path, so they stay usable after the move.
			openCryptoFiles.move(ciphertextSource.getFilePath(), ciphertextTarget.getFilePath());
			openCryptoFiles.get(ciphertextTarget.getFilePath()).ifPresent(file -> file.updateCurrentCleartextPath(target));
		} else if (type == CiphertextFileType.DIRECTORY) {
			// The id stays the same, so the ciphertext folder and every child move along without
			// being touched.
			dirIdProvider.move(ciphertextSource.getDirFilePath(), ciphertextTarget.getDirFilePath());
		}
		cryptoPathMapper.movePathMapping(source, target);
	}

	private void moveCiphertextNode(CiphertextFileType type, CiphertextFilePath source, CiphertextFilePath target, boolean atomic) throws IOException {
		// Only ATOMIC_MOVE is passed on; REPLACE_EXISTING is not needed because clearTarget has
		// already removed the target.
		CopyOption[] moveOptions = atomic ? new CopyOption[]{StandardCopyOption.ATOMIC_MOVE} : new CopyOption[0];
		// Example, short to long: the target's .c9s folder and name.c9s are written, then the .c9r
		// file moves into contents.c9r. Long to short: contents.c9r moves out to a .c9r file, then
		// the old .c9s folder is deleted.
		if (type == CiphertextFileType.FILE && source.isShortened() != target.isShortened()) {
			// the content moves between a plain .c9r file and the contents.c9r of a .c9s folder
			target.persistLongFileName();
			Files.move(source.getFilePath(), target.getFilePath(), moveOptions);
			if (source.isShortened()) {
				CiphertextNodes.delete(source.getRawPath());
			}
		} else {
			// The node moves whole, name.c9s included. That file describes the old name, so it is
			// removed, and it is written anew only when the target name is shortened.
			Files.move(source.getRawPath(), target.getRawPath(), moveOptions);
			if (source.isShortened()) {
				Files.deleteIfExists(target.getInflatedNamePath());
			}
			target.persistLongFileName();
		}
	}

	/**
	 * Makes room for the target of a copy or move.
	 */
	private void clearTarget(CryptoPath target, boolean replaceExisting) throws IOException {
		// Any existing node counts, including a link in the last name, since the target was
		// resolved only up to its parent.
		if (typeIfExists(target).isPresent()) {
			if (!replaceExisting) {
				throw new FileAlreadyExistsException(target.toString());
			}
			delete(target);
		}
	}

	/**
	 * Checks that the path exists (following symbolic links) and permits the given kinds of access.
	 */
	public void checkAccess(CryptoPath cleartextPath, AccessMode... modes) throws IOException {
		assertOpen();
		// Access is checked on the final target of the links.
		CryptoPath path = symlinks.resolveRecursively(cleartextPath);
		CiphertextFileType type = cryptoPathMapper.getCiphertextFileType(path);
		// Checked after the type lookup, so a missing path reports NoSuchFileException before any
		// read-only denial.
		if (readonlyFlag.isSet() && Arrays.asList(modes).contains(AccessMode.WRITE)) {
			throw new AccessDeniedException(cleartextPath.toString(), null, "Read-only file system");
		}
		// Each node type has its own ciphertext file: a directory's ciphertext folder, a file's
		// content file, or a link's symlink.c9r.
		Path ciphertextPath = switch (type) {
			case DIRECTORY -> cryptoPathMapper.getCiphertextDir(path).path();
			case FILE -> cryptoPathMapper.getCiphertextFilePath(path).getFilePath();
			case SYMLINK -> cryptoPathMapper.getCiphertextFilePath(path).getSymlinkFilePath();
		};
		try {
			ciphertextPath.getFileSystem().provider().checkAccess(ciphertextPath, modes);
		} catch (AccessDeniedException e) {
			// Rethrown with the cleartext path and the same reason, so the caller sees the path it
			// asked about.
			throw new AccessDeniedException(cleartextPath.toString(), null, e.getReason());
		}
	}

	/**
	 * @return the dos hidden attribute where the vault's file store has one, else false
	 */
	public boolean isHidden(CryptoPath cleartextPath) throws IOException {
		assertOpen();
		// Without a dos view nothing can be hidden, so the answer is false.
		if (supportedFileAttributeViews().contains("dos")) {
			return fileAttributeProvider.readAttributes(absolute(cleartextPath), DosFileAttributes.class).isHidden();
		}
		return false;
	}

	public <V extends FileAttributeView> V getFileAttributeView(CryptoPath cleartextPath, Class<V> type, LinkOption... options) {
		assertOpen();
		return fileAttributeViewProvider.getAttributeView(absolute(cleartextPath), type, options);
	}

	public <A extends BasicFileAttributes> A readAttributes(CryptoPath cleartextPath, Class<A> type, LinkOption... options) throws IOException {
		assertOpen();
		return fileAttributeProvider.readAttributes(absolute(cleartextPath), type, options);
	}

	public Map<String, Object> readAttributes(CryptoPath cleartextPath, String attributes, LinkOption... options) throws IOException {
		assertOpen();
		return fileAttributeByNameProvider.readAttributes(absolute(cleartextPath), attributes, options);
	}

	public void setAttribute(CryptoPath cleartextPath, String attribute, Object value, LinkOption... options) throws IOException {
		assertOpen();
		readonlyFlag.assertWritable();
		fileAttributeByNameProvider.setAttribute(absolute(cleartextPath), attribute, value, options);
	}

	public void createSymbolicLink(CryptoPath cleartextPath, Path target, FileAttribute<?>... attrs) throws IOException {
		assertOpen();
		readonlyFlag.assertWritable();
		// The link is created at the path with its parent resolved; the target is stored as given.
		symlinks.createSymbolicLink(symlinks.resolveParent(cleartextPath), target, attrs);
	}

	public CryptoPath readSymbolicLink(CryptoPath cleartextPath) throws IOException {
		assertOpen();
		// Reads the link named by the last element; only links in its parent are resolved.
		return symlinks.readSymbolicLink(symlinks.resolveParent(cleartextPath));
	}

	/* helpers */

	private Optional<CiphertextFileType> typeIfExists(CryptoPath cleartextPath) throws IOException {
		try {
			// Turns a missing node into an empty result; any other IOException still propagates.
			return Optional.of(cryptoPathMapper.getCiphertextFileType(cleartextPath));
		} catch (NoSuchFileException e) {
			return Optional.empty();
		}
	}

	private void assertParentIsDirectory(CryptoPath cleartextPath) throws IOException {
		CryptoPath parent = cleartextPath.getParent();
		// The root has no parent, so a path directly under "/" always passes this check.
		if (parent != null && cryptoPathMapper.getCiphertextFileType(parent) != CiphertextFileType.DIRECTORY) {
			throw new NotDirectoryException(parent.toString());
		}
	}

	private void assertNotInUse(CryptoPath cleartextPath, Path ciphertextFilePath) throws FileAlreadyInUseException {
		if (inUseManager.isInUseByOthers(ciphertextFilePath)) {
			// Without use info the event carries an empty owner and Instant.EPOCH.
			Optional<UseInfo> useInfo = inUseManager.getUseInfo(ciphertextFilePath);
			String owner = useInfo.map(UseInfo::owner).orElse("");
			Instant lastUpdated = useInfo.map(UseInfo::lastUpdated).orElse(Instant.EPOCH);
			eventConsumer.accept(new FileIsInUseEvent(cleartextPath, ciphertextFilePath, owner, lastUpdated));
			throw new FileAlreadyInUseException(cleartextPath);
		}
	}

	private static CryptoPath absolute(CryptoPath path) {
		return path.toAbsolutePath(); // not normalized: a .. after a link is resolved where the link leads
	}

}
