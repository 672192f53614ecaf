package org.ixrato.cryptofs.fh;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.CryptoFileSystemStats;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The cleartext chunks of an open file that were used last, shared by all its channels. When more than
 * {@value #MAX_CACHED_CLEARTEXT_CHUNKS} are held, the least recently used chunk that nobody holds is
 * evicted; a dirty one is saved first (a failure goes to {@link ExceptionsDuringWrite}).
 */
@OpenFileScoped
public class ChunkCache {

	static final int MAX_CACHED_CLEARTEXT_CHUNKS = 5;

	private final ChunkLoader chunkLoader;
	private final ChunkSaver chunkSaver;
	private final CryptoFileSystemStats stats;
	private final BufferPool bufferPool;
	private final ExceptionsDuringWrite exceptionsDuringWrite;
	private final Map<Long, Chunk> chunks = new LinkedHashMap<>(MAX_CACHED_CLEARTEXT_CHUNKS + 1, 0.75f, true);

	@Inject
	ChunkCache(ChunkLoader chunkLoader, ChunkSaver chunkSaver, CryptoFileSystemStats stats, BufferPool bufferPool, ExceptionsDuringWrite exceptionsDuringWrite) {
		this.chunkLoader = chunkLoader;
		this.chunkSaver = chunkSaver;
		this.stats = stats;
		this.bufferPool = bufferPool;
		this.exceptionsDuringWrite = exceptionsDuringWrite;
	}

	/**
	 * Returns the chunk, loading it from the ciphertext file if it is not cached. Close it when done.
	 *
	 * @param chunkIndex the chunk's number, starting at 0
	 * @return the chunk (empty if it lies beyond the end of the ciphertext)
	 * @throws IOException if loading fails
	 */
	public synchronized Chunk getChunk(long chunkIndex) throws IOException {
		stats.addChunkCacheAccess();
		Chunk chunk = chunks.get(chunkIndex);
		if (chunk == null) {
			stats.addChunkCacheMiss();
			chunk = new Chunk(chunkLoader.load(chunkIndex));
			insert(chunkIndex, chunk);
		}
		chunk.acquire();
		return chunk;
	}

	/**
	 * Returns the cached chunk, or else a new empty one without reading the ciphertext: for a chunk that a
	 * write covers entirely or that lies beyond the end of the file. Close it when done.
	 *
	 * @param chunkIndex the chunk's number, starting at 0
	 * @return the chunk
	 */
	public synchronized Chunk getChunkForOverwrite(long chunkIndex) {
		stats.addChunkCacheAccess();
		Chunk chunk = chunks.get(chunkIndex);
		if (chunk == null) {
			chunk = new Chunk(bufferPool.getCleartextBuffer().limit(0));
			insert(chunkIndex, chunk);
		}
		chunk.acquire();
		return chunk;
	}

	/**
	 * Saves all dirty chunks.
	 *
	 * @throws IOException if saving one fails
	 */
	public synchronized void flush() throws IOException {
		for (Map.Entry<Long, Chunk> entry : chunks.entrySet()) {
			chunkSaver.save(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * Drops the chunks from the given index on without saving them, after the file was truncated.
	 *
	 * @param firstChunkIndex the number of the first chunk to drop
	 */
	public synchronized void invalidateFrom(long firstChunkIndex) {
		Iterator<Map.Entry<Long, Chunk>> iterator = chunks.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<Long, Chunk> entry = iterator.next();
			if (entry.getKey() >= firstChunkIndex) {
				iterator.remove();
				if (!entry.getValue().isInUse()) {
					bufferPool.recycle(entry.getValue().data());
				}
			}
		}
	}

	private void insert(long chunkIndex, Chunk chunk) {
		evictUnused(MAX_CACHED_CLEARTEXT_CHUNKS - 1);
		chunks.put(chunkIndex, chunk);
	}

	private void evictUnused(int maxRemaining) {
		Iterator<Map.Entry<Long, Chunk>> iterator = chunks.entrySet().iterator();
		while (chunks.size() > maxRemaining && iterator.hasNext()) {
			Map.Entry<Long, Chunk> entry = iterator.next();
			Chunk chunk = entry.getValue();
			if (chunk.isInUse()) {
				continue;
			}
			try {
				chunkSaver.save(entry.getKey(), chunk);
			} catch (IOException e) {
				exceptionsDuringWrite.add(e);
			}
			iterator.remove();
			bufferPool.recycle(chunk.data());
		}
	}

}
