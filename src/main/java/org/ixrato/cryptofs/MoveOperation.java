package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.CopyOption;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.List;

/**
 * Moves a node of a vault. Within one vault the file system does it; between two vaults the node is
 * copied (see {@link CopyOperation}) and then deleted, so a directory must be empty.
 */
@Singleton
class MoveOperation {

	private final CopyOperation copyOperation;

	@Inject
	MoveOperation(CopyOperation copyOperation) {
		this.copyOperation = copyOperation;
	}

	/**
	 * Moves like {@link Files#move(Path, Path, CopyOption...)}; symbolic links are moved, not followed.
	 *
	 * @throws AtomicMoveNotSupportedException for ATOMIC_MOVE between two vaults
	 * @throws DirectoryNotEmptyException for a directory with children between two vaults
	 */
	void move(CryptoPath source, CryptoPath target, CopyOption... options) throws IOException {
		if (source.getFileSystem() == target.getFileSystem()) {
			source.getFileSystem().move(source, target, options);
		} else {
			moveBetweenFileSystems(source, target, options);
		}
	}

	private void moveBetweenFileSystems(CryptoPath source, CryptoPath target, CopyOption... options) throws IOException {
		List<CopyOption> optionList = Arrays.asList(options);
		if (optionList.contains(StandardCopyOption.ATOMIC_MOVE)) {
			throw new AtomicMoveNotSupportedException(source.toString(), target.toString(), "Moving between two vaults can not be atomic");
		}
		BasicFileAttributes attrs = Files.readAttributes(source, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
		if (attrs.isDirectory()) {
			try (DirectoryStream<Path> children = Files.newDirectoryStream(source)) {
				if (children.iterator().hasNext()) {
					throw new DirectoryNotEmptyException(source.toString());
				}
			}
		}
		CopyOption[] copyOptions = optionList.contains(StandardCopyOption.REPLACE_EXISTING) //
				? new CopyOption[]{LinkOption.NOFOLLOW_LINKS, StandardCopyOption.COPY_ATTRIBUTES, StandardCopyOption.REPLACE_EXISTING} //
				: new CopyOption[]{LinkOption.NOFOLLOW_LINKS, StandardCopyOption.COPY_ATTRIBUTES};
		copyOperation.copy(source, target, copyOptions);
		try {
			Files.delete(source);
		} catch (IOException | RuntimeException e) {
			try {
				Files.deleteIfExists(target);
			} catch (IOException e2) {
				e.addSuppressed(e2);
			}
			throw e;
		}
	}

}
