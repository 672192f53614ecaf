package org.ixrato.cryptofs.dir;

import java.nio.file.Path;

/**
 * One entry of a ciphertext folder on its way through the {@link NodeProcessor}: a value that each step
 * hands on, completed with the names it finds.
 *
 * @param ciphertextPath the entry in the ciphertext folder (a {@code .c9r} file or folder, a {@code .c9s} folder, ...)
 * @param extractedCiphertext the encrypted name (base64url, without suffix) that decrypted, or {@code null} before decryption
 * @param cleartextName the decrypted name, or {@code null} before decryption
 */
record Node(Path ciphertextPath, String extractedCiphertext, String cleartextName) {

	/**
	 * @param ciphertextPath an entry of a ciphertext folder
	 * @return a node not yet decrypted
	 */
	static Node of(Path ciphertextPath) {
		return new Node(ciphertextPath, null, null);
	}

	/**
	 * @return the file name of the ciphertext entry
	 */
	String fileName() {
		return ciphertextPath.getFileName().toString();
	}

	/**
	 * @return a copy of this node with the names its decryption found
	 */
	Node withNames(String extractedCiphertext, String cleartextName) {
		return new Node(ciphertextPath, extractedCiphertext, cleartextName);
	}
}
