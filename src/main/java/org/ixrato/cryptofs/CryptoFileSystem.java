package org.ixrato.cryptofs;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.Path;

/**
 * A file system that shows the cleartext of a vault. Opened with
 * {@link CryptoFileSystemProvider#newFileSystem(Path, CryptoFileSystemProperties)}.
 */
public abstract class CryptoFileSystem extends FileSystem {

	/**
	 * @return the vault folder that holds the ciphertext of this file system
	 */
	public abstract Path getPathToVault();

	/**
	 * @return the counters of this file system's traffic
	 */
	public abstract CryptoFileSystemStats getStats();

	/**
	 * Tells the cleartext name of a node in a ciphertext folder of this vault, e.g. to explain a
	 * ciphertext path that an event names.
	 *
	 * @param ciphertextNode a {@code .c9r} or {@code .c9s} node inside a ciphertext folder of the vault, or a file in
	 * such a node
	 * @return its cleartext name
	 * @throws IOException if the name can not be decrypted
	 */
	public abstract String getCleartextName(Path ciphertextNode) throws IOException;
}
