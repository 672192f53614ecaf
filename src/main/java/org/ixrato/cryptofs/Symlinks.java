package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.common.CiphertextFileType;
import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptofs.fh.OpenCryptoFiles;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;
import java.nio.file.NotLinkException;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileAttribute;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * Creates, reads and follows the symbolic links of a vault. A link is a node folder {@code <name>.c9r/}
 * (or {@code <hash>.c9s/}) holding {@code symlink.c9r}, whose content is the link's target, encrypted
 * like file content.
 */
@CryptoFileSystemScoped
public class Symlinks {

	private final CryptoPathMapper cryptoPathMapper;
	private final OpenCryptoFiles openCryptoFiles;
	private final ReadonlyFlag readonlyFlag;

	@Inject
	public Symlinks(CryptoPathMapper cryptoPathMapper, LongFileNameProvider longFileNameProvider, OpenCryptoFiles openCryptoFiles, ReadonlyFlag readonlyFlag) {
		// long names are written through CiphertextFilePath.persistLongFileName(), which needs no provider here
		this.cryptoPathMapper = cryptoPathMapper;
		this.openCryptoFiles = openCryptoFiles;
		this.readonlyFlag = readonlyFlag;
	}

	/**
	 * Creates a symbolic link whose encrypted target is stored in the vault.
	 *
	 * @param cleartextPath the link to create
	 * @param target the target of the link, kept as its string form
	 * @param attrs not supported: like most file systems, a link can not get attributes on creation
	 * @throws java.nio.file.FileAlreadyExistsException if a node of that name exists
	 * @throws NoSuchFileException if the parent directory does not exist
	 * @throws UnsupportedOperationException if attributes are given
	 */
	public void createSymbolicLink(CryptoPath cleartextPath, Path target, FileAttribute<?>... attrs) throws IOException {
		if (attrs.length > 0) {
			throw new UnsupportedOperationException("Attributes can not be set atomically when creating a symbolic link");
		}
		CryptoPath link = absolute(cleartextPath);
		CryptoPath parent = link.getParent();
		if (parent == null) {
			throw new FileSystemException(link.toString(), null, "Is the root directory");
		}
		if (cryptoPathMapper.getCiphertextFileType(parent) != CiphertextFileType.DIRECTORY) {
			throw new NotDirectoryException(parent.toString());
		}
		ByteBuffer content = StandardCharsets.UTF_8.encode(target.toString());
		if (content.remaining() > Constants.MAX_SYMLINK_LENGTH) {
			throw new FileSystemException(link.toString(), target.toString(), "Target of symbolic link too long");
		}
		cryptoPathMapper.assertNonExisting(link);
		CiphertextFilePath ciphertextPath = cryptoPathMapper.getCiphertextFilePath(link);
		EffectiveOpenOptions options = EffectiveOpenOptions.from(EnumSet.of(StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE), readonlyFlag);
		Files.createDirectory(ciphertextPath.getRawPath());
		try {
			ciphertextPath.persistLongFileName();
			openCryptoFiles.writeCiphertextFile(ciphertextPath.getSymlinkFilePath(), options, content);
		} catch (IOException | RuntimeException e) {
			CiphertextNodes.deleteQuietly(ciphertextPath.getRawPath(), e);
			throw e;
		}
		cryptoPathMapper.invalidatePathMapping(link);
	}

	/**
	 * @param cleartextPath a symbolic link
	 * @return the decrypted target of the link, as a path of the link's file system
	 * @throws NotLinkException if the path is no symbolic link
	 * @throws NoSuchFileException if it does not exist
	 */
	public CryptoPath readSymbolicLink(CryptoPath cleartextPath) throws IOException {
		CryptoPath link = absolute(cleartextPath);
		if (cryptoPathMapper.getCiphertextFileType(link) != CiphertextFileType.SYMLINK) {
			throw new NotLinkException(cleartextPath.toString());
		}
		CiphertextFilePath ciphertextPath = cryptoPathMapper.getCiphertextFilePath(link);
		EffectiveOpenOptions options = EffectiveOpenOptions.from(EnumSet.of(StandardOpenOption.READ), readonlyFlag);
		ByteBuffer content = openCryptoFiles.readCiphertextFile(ciphertextPath.getSymlinkFilePath(), options, Constants.MAX_SYMLINK_LENGTH);
		String target = StandardCharsets.UTF_8.decode(content).toString();
		return link.getFileSystem().getPath(target);
	}

	/**
	 * Follows the symbolic links in every name of the path, the last one included, and in their targets. A relative
	 * target is resolved against the parent of its link.
	 *
	 * @param cleartextPath any path
	 * @return the path with no link on the way (absolute and normalized); its names from the first one that does not
	 * exist on are kept as they are
	 * @throws FileSystemLoopException if the links form a loop
	 */
	public CryptoPath resolveRecursively(CryptoPath cleartextPath) throws IOException {
		return resolve(cleartextPath.toAbsolutePath(), true, new HashSet<>());
	}

	/**
	 * Like {@link #resolveRecursively(CryptoPath)}, but keeps the last name as it is, for operations that do not
	 * follow a link there.
	 */
	public CryptoPath resolveParent(CryptoPath cleartextPath) throws IOException {
		return resolve(cleartextPath.toAbsolutePath(), false, new HashSet<>());
	}

	/**
	 * @param path an absolute path; a {@code ..} in it goes up from where the names before it lead, links followed
	 * @param linksOnTheWay the links whose targets are being resolved: meeting one of them again is a loop
	 */
	private CryptoPath resolve(CryptoPath path, boolean followLast, Set<CryptoPath> linksOnTheWay) throws IOException {
		int first = path.getNameCount() > 1 && path.equals(path.normalize()) && isDirectory(path.getParent()) ? path.getNameCount() - 1 : 0;
		CryptoPath current = first == 0 ? path.getRoot() : path.getParent();
		for (int i = first; i < path.getNameCount(); i++) {
			String name = path.getName(i).toString();
			if (name.equals("..")) {
				current = current.getParent() == null ? current : current.getParent();
				continue;
			} else if (name.equals(".")) {
				continue;
			}
			current = current.resolve(path.getName(i));
			if ((followLast || i < path.getNameCount() - 1) && isSymlink(current)) {
				if (!linksOnTheWay.add(current)) {
					throw new FileSystemLoopException(path.toString());
				}
				CryptoPath link = current;
				current = resolve(link.resolveSibling(readSymbolicLink(link)).toAbsolutePath(), true, linksOnTheWay);
				linksOnTheWay.remove(link);
			}
		}
		return current;
	}

	/**
	 * @return whether the mapper finds the path as a directory (mostly from its cache), which it does only through
	 * directories, so no name of the path is a link
	 */
	private boolean isDirectory(CryptoPath cleartextPath) throws IOException {
		try {
			cryptoPathMapper.getCiphertextDir(cleartextPath);
			return true;
		} catch (NoSuchFileException | NotDirectoryException e) {
			return false;
		}
	}

	private boolean isSymlink(CryptoPath cleartextPath) throws IOException {
		try {
			return cryptoPathMapper.getCiphertextFileType(cleartextPath) == CiphertextFileType.SYMLINK;
		} catch (NoSuchFileException e) {
			return false;
		}
	}

	private static CryptoPath absolute(CryptoPath path) {
		return path.toAbsolutePath().normalize();
	}

}
