package org.ixrato.cryptofs;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Objects;
import java.util.Optional;

import static org.ixrato.cryptofs.common.Constants.CONTENTS_FILE_NAME;
import static org.ixrato.cryptofs.common.Constants.DIR_FILE_NAME;
import static org.ixrato.cryptofs.common.Constants.INFLATED_FILE_NAME;
import static org.ixrato.cryptofs.common.Constants.SYMLINK_FILE_NAME;

/**
 * The ciphertext node of a cleartext path: a {@code <encrypted name>.c9r} file or folder, or, for a long name, a
 * {@code <hash>.c9s} folder. Knows the files that a node may hold.
 */
public class CiphertextFilePath {

	private final Path path;
	private final Optional<LongFileNameProvider.DeflatedFileName> deflatedFileName;

	CiphertextFilePath(Path path, Optional<LongFileNameProvider.DeflatedFileName> deflatedFileName) {
		this.path = Objects.requireNonNull(path);
		this.deflatedFileName = Objects.requireNonNull(deflatedFileName);
	}

	/**
	 * @return the node itself: the {@code .c9r} file or folder, or the {@code .c9s} folder
	 */
	public Path getRawPath() {
		return path;
	}

	/**
	 * @return whether the name is stored in a {@code .c9s} folder
	 */
	public boolean isShortened() {
		return deflatedFileName.isPresent();
	}

	/**
	 * @return the file holding a regular file's content: the raw path, or {@code raw/contents.c9r} when shortened
	 */
	public Path getFilePath() {
		return isShortened() ? path.resolve(CONTENTS_FILE_NAME) : path;
	}

	/**
	 * @return the {@code dir.c9r} file of a directory node
	 */
	public Path getDirFilePath() {
		return path.resolve(DIR_FILE_NAME);
	}

	/**
	 * @return the {@code symlink.c9r} file of a symlink node
	 */
	public Path getSymlinkFilePath() {
		return path.resolve(SYMLINK_FILE_NAME);
	}

	/**
	 * @return the {@code name.c9s} file of a shortened node
	 */
	public Path getInflatedNamePath() {
		return path.resolve(INFLATED_FILE_NAME);
	}

	/**
	 * Writes {@code name.c9s} (creating the {@code .c9s} folder if needed) when the name is shortened and the file
	 * system is writable; does nothing otherwise.
	 *
	 * @throws IOException if the file can not be written
	 */
	public void persistLongFileName() throws IOException {
		if (deflatedFileName.isPresent()) {
			deflatedFileName.get().persist();
		}
	}

	@Override
	public String toString() {
		return path.toString();
	}

}
