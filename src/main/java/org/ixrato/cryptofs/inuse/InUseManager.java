package org.ixrato.cryptofs.inuse;

import java.io.Closeable;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Optional;

/**
 * Tells whether another owner uses a file of the vault, and marks the files that this owner uses.
 * Each path is the ciphertext content file of a node, the key that {@code OpenCryptoFiles} uses.
 * The defaults do nothing: nobody else uses a file, and using one leaves no mark.
 */
public interface InUseManager extends Closeable {

	/**
	 * @param ciphertextPath the ciphertext content file
	 * @return true if another owner has marked the file as in use, and its mark is not stale
	 */
	default boolean isInUseByOthers(Path ciphertextPath) {
		return false;
	}

	/**
	 * @param ciphertextPath the ciphertext content file
	 * @return the owner and time of the file's in-use mark, if it has one
	 */
	default Optional<UseInfo> getUseInfo(Path ciphertextPath) {
		return Optional.empty();
	}

	/**
	 * Marks the file as in use by this owner until the returned token is closed.
	 *
	 * @param ciphertextPath the ciphertext content file
	 * @return the token that holds the mark
	 */
	default UseToken use(Path ciphertextPath) {
		return UseToken.CLOSED_TOKEN;
	}

	@Override
	default void close() throws IOException {
		// nothing to release
	}
}
