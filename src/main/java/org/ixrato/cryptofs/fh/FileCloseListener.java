package org.ixrato.cryptofs.fh;

import java.nio.file.Path;

/**
 * Told when the last channel of an open file has been closed, so the file can be forgotten.
 */
@FunctionalInterface
public interface FileCloseListener {

	/**
	 * @param ciphertextPath the ciphertext file's path at the time it was closed
	 * @param openCryptoFile the file that has been closed
	 */
	void close(Path ciphertextPath, OpenCryptoFile openCryptoFile);

}
