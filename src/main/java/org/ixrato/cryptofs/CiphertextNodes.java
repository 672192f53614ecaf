package org.ixrato.cryptofs;

import java.io.IOException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;

/**
 * Deletes ciphertext nodes: a {@code .c9r} file, or a node folder with everything in it.
 */
final class CiphertextNodes {

	private CiphertextNodes() {
	}

	/**
	 * Deletes the file, or the folder with all its content.
	 *
	 * @param path a ciphertext file or folder
	 * @throws java.nio.file.NoSuchFileException if it does not exist
	 */
	static void delete(Path path) throws IOException {
		if (Files.isDirectory(path, LinkOption.NOFOLLOW_LINKS)) {
			try (DirectoryStream<Path> children = Files.newDirectoryStream(path)) {
				for (Path child : children) {
					delete(child);
				}
			}
		}
		Files.delete(path);
	}

	/**
	 * Removes what a failed operation left behind, if anything. A failure to do so is added to the
	 * operation's exception.
	 *
	 * @param path a ciphertext file or folder, possibly missing
	 * @param cause the exception of the failed operation
	 */
	static void deleteQuietly(Path path, Exception cause) {
		try {
			if (Files.exists(path, LinkOption.NOFOLLOW_LINKS)) {
				delete(path);
			}
		} catch (IOException e) {
			cause.addSuppressed(e);
		}
	}

}
