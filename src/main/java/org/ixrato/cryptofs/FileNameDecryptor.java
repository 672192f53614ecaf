package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import org.ixrato.cryptolib.api.AuthenticationFailedException;
import org.ixrato.cryptolib.api.Cryptor;

import java.io.IOException;
import java.nio.file.Path;

import static org.ixrato.cryptofs.common.Constants.CIPHERTEXT_FILE_SUFFIX;
import static org.ixrato.cryptofs.common.Constants.DATA_DIR_NAME;
import static org.ixrato.cryptofs.common.Constants.DEFLATED_FILE_SUFFIX;

/**
 * Tells the cleartext name of a ciphertext node, using the {@code dirid.c9r} of its folder (and, for a shortened
 * node, its {@code name.c9s}).
 */
@CryptoFileSystemScoped
class FileNameDecryptor {

	private final Path dataRoot;
	private final Cryptor cryptor;
	private final DirectoryIdBackup dirIdBackup;
	private final LongFileNameProvider longFileNameProvider;

	@Inject
	public FileNameDecryptor(@PathToVault Path vaultPath, Cryptor cryptor, DirectoryIdBackup dirIdBackup, LongFileNameProvider longFileNameProvider) {
		this.dataRoot = vaultPath.resolve(DATA_DIR_NAME).toAbsolutePath().normalize();
		this.cryptor = cryptor;
		this.dirIdBackup = dirIdBackup;
		this.longFileNameProvider = longFileNameProvider;
	}

	/**
	 * @param ciphertextNode a node {@code d/XX/YYYY.../<name>.c9r} or {@code .../<hash>.c9s} of this vault, or a file
	 * in such a node
	 * @return its cleartext name
	 * @throws IllegalArgumentException if the node does not lie in a ciphertext folder of this vault, or its name
	 * ends neither with {@code .c9r} nor with {@code .c9s}
	 * @throws IOException if the node does not exist, {@code dirid.c9r} or {@code name.c9s} can not be read, or the
	 * name fails to decrypt
	 */
	public String decryptFilename(Path ciphertextNode) throws IOException {
		Path node = ciphertextNode.toRealPath(); // the vault's path is a real path as well
		if (node.startsWith(dataRoot) && dataRoot.relativize(node).getNameCount() == 4) {
			node = node.getParent(); // a file in a node, such as the contents.c9r or dir.c9r that an event names
		}
		if (!node.startsWith(dataRoot) || dataRoot.relativize(node).getNameCount() != 3) {
			throw new IllegalArgumentException("Not a node in a ciphertext folder of this vault: " + ciphertextNode);
		}
		String fileName = node.getFileName().toString();
		String fullName;
		if (fileName.endsWith(DEFLATED_FILE_SUFFIX)) {
			fullName = longFileNameProvider.inflate(node);
		} else if (fileName.endsWith(CIPHERTEXT_FILE_SUFFIX)) {
			fullName = fileName;
		} else {
			throw new IllegalArgumentException("Not a ciphertext node (neither .c9r nor .c9s): " + ciphertextNode);
		}
		if (!fullName.endsWith(CIPHERTEXT_FILE_SUFFIX)) {
			throw new IOException("Invalid long name of " + ciphertextNode + ": " + fullName);
		}
		String encryptedName = fullName.substring(0, fullName.length() - CIPHERTEXT_FILE_SUFFIX.length());
		byte[] dirId = dirIdBackup.read(node.getParent());
		try {
			return cryptor.fileNameCryptor().decryptFilename(encryptedName, dirId);
		} catch (AuthenticationFailedException e) {
			throw new IOException("Failed to decrypt the name of " + ciphertextNode, e);
		}
	}

}
