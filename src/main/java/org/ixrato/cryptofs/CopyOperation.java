package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.CopyOption;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.List;

/**
 * Copies a node of a vault. Within one vault the file system does it; between two vaults the cleartext
 * is copied: the content of a file, a symbolic link as a link, a directory as an empty directory.
 */
@Singleton
class CopyOperation {

	@Inject
	CopyOperation() {
	}

	/**
	 * Copies like {@link Files#copy(java.nio.file.Path, java.nio.file.Path, CopyOption...)}.
	 *
	 * @throws FileAlreadyExistsException if the target exists and REPLACE_EXISTING is not given
	 * @throws java.nio.file.DirectoryNotEmptyException if the target to replace is a directory with children
	 * @throws UnsupportedOperationException for ATOMIC_MOVE
	 */
	void copy(CryptoPath source, CryptoPath target, CopyOption... options) throws IOException {
		if (source.getFileSystem() == target.getFileSystem()) {
			source.getFileSystem().copy(source, target, options);
		} else {
			copyBetweenFileSystems(source, target, options);
		}
	}

	private void copyBetweenFileSystems(CryptoPath source, CryptoPath target, CopyOption... options) throws IOException {
		List<CopyOption> optionList = Arrays.asList(options);
		if (optionList.contains(StandardCopyOption.ATOMIC_MOVE)) {
			throw new UnsupportedOperationException("ATOMIC_MOVE is no option of copy");
		}
		LinkOption[] linkOptions = optionList.contains(LinkOption.NOFOLLOW_LINKS) ? new LinkOption[]{LinkOption.NOFOLLOW_LINKS} : new LinkOption[0];
		BasicFileAttributes attrs = Files.readAttributes(source, BasicFileAttributes.class, linkOptions);
		if (Files.exists(target, LinkOption.NOFOLLOW_LINKS)) {
			if (!optionList.contains(StandardCopyOption.REPLACE_EXISTING)) {
				throw new FileAlreadyExistsException(target.toString());
			}
			Files.delete(target);
		}
		if (attrs.isSymbolicLink()) {
			Files.createSymbolicLink(target, target.getFileSystem().getPath(Files.readSymbolicLink(source).toString()));
		} else if (attrs.isDirectory()) {
			Files.createDirectory(target);
		} else {
			try (InputStream in = Files.newInputStream(source); //
				 OutputStream out = Files.newOutputStream(target, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE)) {
				in.transferTo(out);
			}
		}
		if (!attrs.isSymbolicLink() && optionList.contains(StandardCopyOption.COPY_ATTRIBUTES)) {
			Files.getFileAttributeView(target, BasicFileAttributeView.class) //
					.setTimes(attrs.lastModifiedTime(), attrs.lastAccessTime(), attrs.creationTime());
		}
	}

}
