package org.ixrato.cryptofs;

import jakarta.inject.Inject;

import java.util.concurrent.atomic.LongAdder;

/**
 * Counts the traffic of one file system: cleartext bytes read and written by its channels, bytes
 * encrypted and decrypted, and accesses to and misses of the chunk cache. Each {@code poll} method
 * returns the count since its previous call and starts counting anew.
 */
@CryptoFileSystemScoped
public class CryptoFileSystemStats {

	private final LongAdder bytesRead = new LongAdder();
	private final LongAdder bytesWritten = new LongAdder();
	private final LongAdder bytesEncrypted = new LongAdder();
	private final LongAdder bytesDecrypted = new LongAdder();
	private final LongAdder chunkCacheAccesses = new LongAdder();
	private final LongAdder chunkCacheMisses = new LongAdder();

	@Inject
	public CryptoFileSystemStats() {
	}

	/**
	 * @return the cleartext bytes read since the last call
	 */
	public long pollBytesRead() {
		return bytesRead.sumThenReset();
	}

	public void addBytesRead(long numBytes) {
		bytesRead.add(numBytes);
	}

	/**
	 * @return the cleartext bytes written since the last call
	 */
	public long pollBytesWritten() {
		return bytesWritten.sumThenReset();
	}

	public void addBytesWritten(long numBytes) {
		bytesWritten.add(numBytes);
	}

	/**
	 * @return the bytes encrypted since the last call
	 */
	public long pollBytesEncrypted() {
		return bytesEncrypted.sumThenReset();
	}

	public void addBytesEncrypted(long numBytes) {
		bytesEncrypted.add(numBytes);
	}

	/**
	 * @return the bytes decrypted since the last call
	 */
	public long pollBytesDecrypted() {
		return bytesDecrypted.sumThenReset();
	}

	public void addBytesDecrypted(long numBytes) {
		bytesDecrypted.add(numBytes);
	}

	/**
	 * @return the chunk cache accesses since the last call, hits and misses together
	 */
	public long pollChunkCacheAccesses() {
		return chunkCacheAccesses.sumThenReset();
	}

	public void addChunkCacheAccess() {
		chunkCacheAccesses.increment();
	}

	/**
	 * @return the chunk cache misses since the last call
	 */
	public long pollChunkCacheMisses() {
		return chunkCacheMisses.sumThenReset();
	}

	public void addChunkCacheMiss() {
		chunkCacheMisses.increment();
	}
}
