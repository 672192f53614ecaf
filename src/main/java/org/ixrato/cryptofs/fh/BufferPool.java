package org.ixrato.cryptofs.fh;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.CryptoFileSystemScoped;
import org.ixrato.cryptolib.api.Cryptor;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * Reuses buffers of the size of one cleartext chunk and of one ciphertext chunk across the open
 * files of a file system. Holds at most {@value #MAX_POOLED_BUFFERS} buffers of each size.
 */
@CryptoFileSystemScoped
public class BufferPool {

	static final int MAX_POOLED_BUFFERS = 32;

	private final int cleartextChunkSize;
	private final int ciphertextChunkSize;
	private final BlockingQueue<ByteBuffer> cleartextBuffers = new ArrayBlockingQueue<>(MAX_POOLED_BUFFERS);
	private final BlockingQueue<ByteBuffer> ciphertextBuffers = new ArrayBlockingQueue<>(MAX_POOLED_BUFFERS);

	@Inject
	public BufferPool(Cryptor cryptor) {
		this.cleartextChunkSize = cryptor.fileContentCryptor().cleartextChunkSize();
		this.ciphertextChunkSize = cryptor.fileContentCryptor().ciphertextChunkSize();
	}

	/**
	 * @return a buffer with the capacity of a cleartext chunk, position 0, limit = capacity; its content is undefined
	 */
	public ByteBuffer getCleartextBuffer() {
		return take(cleartextBuffers, cleartextChunkSize);
	}

	/**
	 * @return a buffer with the capacity of a ciphertext chunk, position 0, limit = capacity; its content is undefined
	 */
	public ByteBuffer getCiphertextBuffer() {
		return take(ciphertextBuffers, ciphertextChunkSize);
	}

	/**
	 * Hands a buffer back. Buffers of another capacity and read-only buffers are left to the garbage collector.
	 * The caller must not use the buffer afterwards.
	 *
	 * @param buffer a buffer no longer in use
	 */
	public void recycle(ByteBuffer buffer) {
		if (buffer.isReadOnly()) {
			return;
		}
		if (buffer.capacity() == cleartextChunkSize) {
			cleartextBuffers.offer(buffer.clear());
		} else if (buffer.capacity() == ciphertextChunkSize) {
			ciphertextBuffers.offer(buffer.clear());
		}
	}

	private static ByteBuffer take(BlockingQueue<ByteBuffer> pool, int capacity) {
		ByteBuffer buffer = pool.poll();
		return buffer != null ? buffer : ByteBuffer.allocate(capacity);
	}

}
