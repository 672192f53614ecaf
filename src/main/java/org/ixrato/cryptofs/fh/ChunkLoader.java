package org.ixrato.cryptofs.fh;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.CryptoFileSystemStats;
import org.ixrato.cryptofs.event.DecryptionFailedEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptolib.api.AuthenticationFailedException;
import org.ixrato.cryptolib.api.Cryptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * Reads and decrypts one chunk of an open file.
 */
@OpenFileScoped
class ChunkLoader {

	private final Consumer<FilesystemEvent> eventConsumer;
	private final AtomicReference<Path> path;
	private final Cryptor cryptor;
	private final ChunkIO ciphertext;
	private final FileHeaderHolder headerHolder;
	private final CryptoFileSystemStats stats;
	private final BufferPool bufferPool;

	@Inject
	ChunkLoader(Consumer<FilesystemEvent> eventConsumer, @CurrentOpenFilePath AtomicReference<Path> path, Cryptor cryptor, ChunkIO ciphertext, FileHeaderHolder headerHolder, CryptoFileSystemStats stats, BufferPool bufferPool) {
		this.eventConsumer = eventConsumer;
		this.path = path;
		this.cryptor = cryptor;
		this.ciphertext = ciphertext;
		this.headerHolder = headerHolder;
		this.stats = stats;
		this.bufferPool = bufferPool;
	}

	/**
	 * @param chunkIndex the chunk's number, starting at 0
	 * @return a pooled cleartext buffer holding the chunk from position 0 to its limit; empty if the chunk lies beyond the end of the ciphertext
	 * @throws IOException if reading fails or the chunk fails authentication (then a {@link DecryptionFailedEvent} is sent first)
	 */
	ByteBuffer load(long chunkIndex) throws IOException {
		long position = cryptor.fileHeaderCryptor().headerSize() + chunkIndex * cryptor.fileContentCryptor().ciphertextChunkSize();
		ByteBuffer ciphertextBuffer = bufferPool.getCiphertextBuffer();
		ByteBuffer cleartextBuffer = bufferPool.getCleartextBuffer();
		boolean loaded = false;
		try {
			int read = ciphertext.read(ciphertextBuffer, position);
			if (read > 0) {
				ciphertextBuffer.flip();
				ByteBuffer decrypted = cryptor.fileContentCryptor().decryptChunk(ciphertextBuffer, chunkIndex, headerHolder.get(ciphertext));
				cleartextBuffer.put(decrypted);
			}
			cleartextBuffer.flip();
			stats.addBytesDecrypted(cleartextBuffer.remaining());
			loaded = true;
			return cleartextBuffer;
		} catch (AuthenticationFailedException e) {
			eventConsumer.accept(new DecryptionFailedEvent(path.get(), e));
			throw new IOException("Failed to decrypt chunk " + chunkIndex + " of " + path.get(), e);
		} finally {
			bufferPool.recycle(ciphertextBuffer);
			if (!loaded) {
				bufferPool.recycle(cleartextBuffer);
			}
		}
	}

}
