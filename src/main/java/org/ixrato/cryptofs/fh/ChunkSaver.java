package org.ixrato.cryptofs.fh;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.CryptoFileSystemStats;
import org.ixrato.cryptolib.api.Cryptor;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encrypts and writes one changed chunk of an open file.
 */
@OpenFileScoped
class ChunkSaver {

	private final Cryptor cryptor;
	private final ChunkIO ciphertext;
	private final FileHeaderHolder headerHolder;
	private final CryptoFileSystemStats stats;
	private final BufferPool bufferPool;

	@Inject
	ChunkSaver(Cryptor cryptor, ChunkIO ciphertext, FileHeaderHolder headerHolder, CryptoFileSystemStats stats, BufferPool bufferPool) {
		this.cryptor = cryptor;
		this.ciphertext = ciphertext;
		this.headerHolder = headerHolder;
		this.stats = stats;
		this.bufferPool = bufferPool;
	}

	/**
	 * Writes the chunk if it is dirty and not empty, then marks it clean.
	 *
	 * @param chunkIndex the chunk's number, starting at 0
	 * @param chunk the chunk
	 * @throws IOException if the header can't be read or writing fails
	 */
	void save(long chunkIndex, Chunk chunk) throws IOException {
		if (!chunk.isDirty()) {
			return;
		}
		ByteBuffer cleartext = chunk.data().duplicate().rewind();
		int length = cleartext.remaining();
		if (length > 0) {
			ByteBuffer ciphertextChunk = cryptor.fileContentCryptor().encryptChunk(cleartext, chunkIndex, headerHolder.get(ciphertext));
			long position = cryptor.fileHeaderCryptor().headerSize() + chunkIndex * cryptor.fileContentCryptor().ciphertextChunkSize();
			ciphertext.write(ciphertextChunk, position);
			stats.addBytesEncrypted(length);
			bufferPool.recycle(ciphertextChunk);
		}
		chunk.markClean();
	}

}
