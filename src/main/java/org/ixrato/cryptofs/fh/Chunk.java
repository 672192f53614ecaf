package org.ixrato.cryptofs.fh;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One cleartext chunk held by the {@link ChunkCache}. Its buffer has the capacity of a cleartext chunk;
 * its limit is the length of the chunk's content. Each chunk obtained from the cache must be
 * {@link #close() closed} once when the caller is done with it, so the cache may evict it again.
 */
public class Chunk implements AutoCloseable {

	private final ByteBuffer data;
	private final AtomicBoolean dirty = new AtomicBoolean();
	private final AtomicInteger currentAccesses = new AtomicInteger();

	Chunk(ByteBuffer data) {
		this.data = data;
	}

	/**
	 * @return the chunk's buffer: content from 0 to its limit; readers should work on a {@link ByteBuffer#duplicate() duplicate}
	 */
	public ByteBuffer data() {
		return data;
	}

	/**
	 * @return whether the content was changed since it was last saved
	 */
	public boolean isDirty() {
		return dirty.get();
	}

	/**
	 * Notes that the content was changed and needs to be saved.
	 */
	public void markDirty() {
		dirty.set(true);
	}

	void markClean() {
		dirty.set(false);
	}

	void acquire() {
		currentAccesses.incrementAndGet();
	}

	boolean isInUse() {
		return currentAccesses.get() > 0;
	}

	/**
	 * Gives the chunk back to the cache.
	 */
	@Override
	public void close() {
		currentAccesses.decrementAndGet();
	}

}
