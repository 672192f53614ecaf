package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.nio.charset.StandardCharsets;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.ixrato.cryptolib.api.CryptoException;
import org.ixrato.cryptolib.api.Cryptor;

import static org.ixrato.cryptofs.common.Constants.CIPHERTEXT_FILE_SUFFIX;

/**
 * Decrypts the name of a {@code .c9r} node with the directory id as associated data. The name of a sync-conflict
 * copy such as {@code <encrypted> (1).c9r} decrypts through its leading base64url part.
 */
@DirectoryStreamScoped
class C9rDecryptor {

	private static final Pattern BASE64URL_PREFIX = Pattern.compile("^[A-Za-z0-9_-]+=*");

	private final Cryptor cryptor;
	private final byte[] dirId;

	@Inject
	C9rDecryptor(Cryptor cryptor, @Named("dirId") String dirId) {
		this.cryptor = cryptor;
		this.dirId = dirId.getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * @param node a {@code .c9r} entry
	 * @return the node with its encrypted and cleartext name, or nothing if its name does not decrypt
	 */
	Stream<Node> process(Node node) {
		String fileName = node.fileName();
		assert fileName.endsWith(CIPHERTEXT_FILE_SUFFIX);
		String basename = fileName.substring(0, fileName.length() - CIPHERTEXT_FILE_SUFFIX.length());
		Optional<Node> decrypted = decrypt(node, basename);
		if (decrypted.isEmpty()) {
			Matcher matcher = BASE64URL_PREFIX.matcher(basename);
			if (matcher.find() && matcher.end() < basename.length()) {
				decrypted = decrypt(node, matcher.group());
			}
		}
		return decrypted.stream();
	}

	private Optional<Node> decrypt(Node node, String ciphertextName) {
		try {
			String cleartextName = cryptor.fileNameCryptor().decryptFilename(ciphertextName, dirId);
			return Optional.of(node.withNames(ciphertextName, cleartextName));
		} catch (CryptoException | IllegalArgumentException e) {
			return Optional.empty(); // not a name of this directory (or no encrypted name at all)
		}
	}
}
