// Stand-in for the crypto library org.ixrato.cryptolib.api, written for this project on the JDK's javax.crypto.
// It is not the maker's library, only a small working replacement for the members this project calls.
package org.ixrato.cryptolib.api;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Makes, encrypts and decrypts file headers. An encrypted header is the header's nonce, followed by its
 * content key encrypted with AES-GCM under the vault's AES key with that nonce, and the tag:
 * {@link #headerSize()} bytes in all.
 */
public class FileHeaderCryptor {

	private static final int HEADER_SIZE = Primitives.GCM_NONCE_LENGTH + Primitives.KEY_LENGTH + Primitives.GCM_TAG_LENGTH;
	private static final byte[] NO_ASSOCIATED_DATA = new byte[0];

	private final Cryptor cryptor;

	FileHeaderCryptor(Cryptor cryptor) {
		this.cryptor = cryptor;
	}

	/**
	 * @return a header with a new random content key and nonce
	 */
	public FileHeader create() {
		byte[] nonce = Primitives.randomBytes(cryptor.csprng(), Primitives.GCM_NONCE_LENGTH);
		byte[] contentKey = Primitives.randomBytes(cryptor.csprng(), Primitives.KEY_LENGTH);
		return new FileHeader(nonce, contentKey);
	}

	/**
	 * @return the size of an encrypted header in bytes
	 */
	public int headerSize() {
		return HEADER_SIZE;
	}

	/**
	 * @param header the header to encrypt
	 * @return a new buffer of {@link #headerSize()} bytes at position 0
	 */
	public ByteBuffer encryptHeader(FileHeader header) {
		Objects.requireNonNull(header);
		ByteBuffer contentKey = ByteBuffer.wrap(header.contentKey());
		return Primitives.seal(cryptor.encryptionKey(), header.nonce(), NO_ASSOCIATED_DATA, contentKey);
	}

	/**
	 * @param ciphertextHeader the encrypted header from its position on: at least {@link #headerSize()} bytes, of
	 * which the first {@link #headerSize()} are read; the buffer itself is left unchanged
	 * @return the decrypted header
	 * @throws AuthenticationFailedException if the header is too short, was changed or made under other keys
	 */
	public FileHeader decryptHeader(ByteBuffer ciphertextHeader) throws AuthenticationFailedException {
		ByteBuffer in = ciphertextHeader.duplicate();
		if (in.remaining() < HEADER_SIZE) {
			throw new AuthenticationFailedException("File header too short: " + in.remaining() + " bytes");
		}
		in.limit(in.position() + HEADER_SIZE);
		byte[] nonce = new byte[Primitives.GCM_NONCE_LENGTH];
		in.duplicate().get(nonce);
		ByteBuffer contentKey = Primitives.open(cryptor.encryptionKey(), NO_ASSOCIATED_DATA, in);
		return new FileHeader(nonce, contentKey.array());
	}
}
