package org.ixrato.cryptofs.inuse;

import java.io.Closeable;
import java.nio.file.Path;

/**
 * Holds the in-use mark of one file while it is open for writing.
 */
public interface UseToken extends Closeable {

	/**
	 * A token that holds no mark.
	 */
	UseToken CLOSED_TOKEN = new UseToken() {
		@Override
		public void moveTo(Path newCiphertextPath) {
			// no mark to move
		}

		@Override
		public void close() {
			// no mark to remove
		}
	};

	/**
	 * Moves the mark along with its file.
	 *
	 * @param newCiphertextPath the new ciphertext content file
	 */
	void moveTo(Path newCiphertextPath);

	/**
	 * Removes the mark.
	 */
	@Override
	void close();
}
