package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.stream.Stream;

import org.ixrato.cryptofs.LongFileNameProvider;
import org.ixrato.cryptolib.api.CryptoException;
import org.ixrato.cryptolib.api.Cryptor;

import static org.ixrato.cryptofs.common.Constants.CIPHERTEXT_FILE_SUFFIX;

/**
 * Reads the full name of a {@code .c9s} node from its {@code name.c9s} and decrypts it with the directory id as
 * associated data.
 */
@DirectoryStreamScoped
class C9sInflator {

	private final LongFileNameProvider longFileNameProvider;
	private final Cryptor cryptor;
	private final byte[] dirId;

	@Inject
	C9sInflator(LongFileNameProvider longFileNameProvider, Cryptor cryptor, @Named("dirId") String dirId) {
		this.longFileNameProvider = longFileNameProvider;
		this.cryptor = cryptor;
		this.dirId = dirId.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * @param node a {@code .c9s} entry
	 * @return the node with its encrypted and cleartext name, or nothing if its {@code name.c9s} is missing, is no
	 * {@code .c9r} name or does not decrypt
	 */
	Stream<Node> process(Node node) {
		try {
			String inflatedName = longFileNameProvider.inflate(node.ciphertextPath());
			if (!inflatedName.endsWith(CIPHERTEXT_FILE_SUFFIX)) {
				return Stream.empty();
			}
			String encryptedName = inflatedName.substring(0, inflatedName.length() - CIPHERTEXT_FILE_SUFFIX.length());
			String cleartextName = cryptor.fileNameCryptor().decryptFilename(encryptedName, dirId);
			return Stream.of(node.withNames(encryptedName, cleartextName));
		} catch (IOException | CryptoException | IllegalArgumentException e) {
			return Stream.empty(); // not a readable node of this directory
		}
	}
}
