// Stand-in for the crypto library org.ixrato.cryptolib.api, written for this project on the JDK's javax.crypto.
// It is not the maker's library, only a small working replacement for the members this project calls.
package org.ixrato.cryptolib.api;

import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Encrypts and decrypts the chunks of a file's content. Each chunk is a random nonce, the chunk's cleartext
 * encrypted with AES-GCM under the header's content key, and the tag; the chunk number and the header's nonce are
 * its associated data, so a chunk moved to another position or into another file fails its authentication.
 * Every chunk but the last holds {@link #cleartextChunkSize()} bytes of cleartext; the last one may hold fewer,
 * but never none.
 */
public class FileContentCryptor {

	private static final int CLEARTEXT_CHUNK_SIZE = 32 * 1024;
	private static final int CHUNK_OVERHEAD = Primitives.GCM_NONCE_LENGTH + Primitives.GCM_TAG_LENGTH;
	private static final int CIPHERTEXT_CHUNK_SIZE = CLEARTEXT_CHUNK_SIZE + CHUNK_OVERHEAD;

	private final Cryptor cryptor;

	FileContentCryptor(Cryptor cryptor) {
		this.cryptor = cryptor;
	}

	/**
	 * @return the cleartext bytes of a full chunk (32768)
	 */
	public int cleartextChunkSize() {
		return CLEARTEXT_CHUNK_SIZE;
	}

	/**
	 * @return the ciphertext bytes of a full chunk: nonce, cleartext chunk size and tag
	 */
	public int ciphertextChunkSize() {
		return CIPHERTEXT_CHUNK_SIZE;
	}

	/**
	 * @param cleartextChunk the cleartext from its position to its limit, at most {@link #cleartextChunkSize()}
	 * bytes; the buffer itself is left unchanged
	 * @param chunkNumber the position of the chunk in the file, counted from 0
	 * @param header the file's header
	 * @return a new buffer at position 0 holding the encrypted chunk
	 */
	public ByteBuffer encryptChunk(ByteBuffer cleartextChunk, long chunkNumber, FileHeader header) {
		Objects.requireNonNull(header);
		if (cleartextChunk.remaining() > CLEARTEXT_CHUNK_SIZE) {
			throw new IllegalArgumentException("Cleartext chunk too large: " + cleartextChunk.remaining() + " bytes");
		}
		byte[] nonce = Primitives.randomBytes(cryptor.csprng(), Primitives.GCM_NONCE_LENGTH);
		return Primitives.seal(header.contentKey(), nonce, associatedData(chunkNumber, header), cleartextChunk);
	}

	/**
	 * @param ciphertextChunk the encrypted chunk from its position to its limit, at most
	 * {@link #ciphertextChunkSize()} bytes; the buffer itself is left unchanged
	 * @param chunkNumber the position of the chunk in the file, counted from 0
	 * @param header the file's header
	 * @return a new buffer at position 0 holding the cleartext
	 * @throws AuthenticationFailedException if the chunk is too short, was changed, moved or belongs to another file
	 */
	public ByteBuffer decryptChunk(ByteBuffer ciphertextChunk, long chunkNumber, FileHeader header)
			throws AuthenticationFailedException {
		Objects.requireNonNull(header);
		if (ciphertextChunk.remaining() > CIPHERTEXT_CHUNK_SIZE) {
			throw new IllegalArgumentException("Ciphertext chunk too large: " + ciphertextChunk.remaining() + " bytes");
		}
		return Primitives.open(header.contentKey(), associatedData(chunkNumber, header), ciphertextChunk);
	}

	/**
	 * @param ciphertextSizeWithoutHeader the size of a file's chunks
	 * @return the size of the cleartext they hold
	 * @throws IllegalArgumentException if no file has chunks of that size (a negative size, or a last chunk too
	 * short to hold any cleartext)
	 */
	public long cleartextSize(long ciphertextSizeWithoutHeader) {
		if (ciphertextSizeWithoutHeader < 0) {
			throw new IllegalArgumentException("Negative ciphertext size: " + ciphertextSizeWithoutHeader);
		}
		long fullChunks = ciphertextSizeWithoutHeader / CIPHERTEXT_CHUNK_SIZE;
		long lastChunk = ciphertextSizeWithoutHeader % CIPHERTEXT_CHUNK_SIZE;
		if (lastChunk > 0 && lastChunk <= CHUNK_OVERHEAD) {
			throw new IllegalArgumentException("Impossible ciphertext size: " + ciphertextSizeWithoutHeader);
		}
		return fullChunks * CLEARTEXT_CHUNK_SIZE + (lastChunk > 0 ? lastChunk - CHUNK_OVERHEAD : 0);
	}

	/**
	 * @param cleartextSize the size of a file's cleartext
	 * @return the size of the chunks that hold it, without the header
	 */
	public long ciphertextSize(long cleartextSize) {
		if (cleartextSize < 0) {
			throw new IllegalArgumentException("Negative cleartext size: " + cleartextSize);
		}
		long fullChunks = cleartextSize / CLEARTEXT_CHUNK_SIZE;
		long lastChunk = cleartextSize % CLEARTEXT_CHUNK_SIZE;
		return fullChunks * CIPHERTEXT_CHUNK_SIZE + (lastChunk > 0 ? lastChunk + CHUNK_OVERHEAD : 0);
	}

	private static byte[] associatedData(long chunkNumber, FileHeader header) {
		return ByteBuffer.allocate(Long.BYTES + Primitives.GCM_NONCE_LENGTH).putLong(chunkNumber).put(header.nonce()).array();
	}
}
