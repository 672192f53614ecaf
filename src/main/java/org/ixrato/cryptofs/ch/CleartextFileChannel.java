/*
 * Gives a byte channel over the cleartext of one open encrypted file, turning each cleartext
 * position into a chunk index and an offset and going through the chunk cache instead of the
 * ciphertext channel. Size, modification time and paths are atomics shared with the file's other
 * channels, so a change made by one channel shows at once in the others. Relative operations take
 * positionLock before the read or write lock, and each locked step runs inside locked(), which
 * brackets it with begin and end so that an interrupt or an asynchronous close stops it.
 * Ciphertext reaches disk through flushLocked, on force, on close, and after each write in a sync
 * mode.
 */
package org.ixrato.cryptofs.ch;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.CryptoFileSystemStats;
import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.EffectiveOpenOptions;
import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptofs.event.FileIsInUseEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptofs.fh.BufferPool;
import org.ixrato.cryptofs.fh.Chunk;
import org.ixrato.cryptofs.fh.ChunkCache;
import org.ixrato.cryptofs.fh.CurrentOpenFileCleartextPath;
import org.ixrato.cryptofs.fh.CurrentOpenFilePath;
import org.ixrato.cryptofs.fh.ExceptionsDuringWrite;
import org.ixrato.cryptofs.fh.FileHeaderHolder;
import org.ixrato.cryptofs.fh.OpenFileModifiedDate;
import org.ixrato.cryptofs.fh.OpenFileSize;
import org.ixrato.cryptofs.inuse.FileAlreadyInUseException;
import org.ixrato.cryptofs.inuse.InUseManager;
import org.ixrato.cryptolib.api.Cryptor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.NonReadableChannelException;
import java.nio.channels.NonWritableChannelException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.function.Consumer;

/**
 * A channel on the cleartext of an encrypted file. Content goes through the file's {@link ChunkCache}, shared
 * with the file's other channels; reads hold the file's read lock, changes its write lock. Writing past the end
 * fills the gap with zeros. Closing a writable channel saves the changed chunks and the header, and stamps the
 * ciphertext file with the time of the last change.
 */
@ChannelScoped
public class CleartextFileChannel extends FileChannel {

	private final FileChannel ciphertextFileChannel;
	private final FileHeaderHolder fileHeaderHolder;
	private final ReadWriteLock readWriteLock;
	private final Cryptor cryptor;
	private final ChunkCache chunkCache;
	private final BufferPool bufferPool;
	private final EffectiveOpenOptions options;
	/**
	 * Cleartext size of the open file, shared by all its channels; until the cache is flushed it
	 * can run ahead of the ciphertext on disk.
	 */
	private final AtomicLong fileSize;
	/**
	 * Time of the last change through any channel; a writable channel copies it to the ciphertext
	 * file when it closes.
	 */
	private final AtomicReference<Instant> lastModified;
	/**
	 * Ciphertext path of the open file; it is null once the file has been deleted through the file
	 * system.
	 */
	private final AtomicReference<Path> currentPath;
	private final AtomicReference<CryptoPath> currentCleartextPath;
	private final ExceptionsDuringWrite exceptionsDuringWrite;
	private final Consumer<FileChannel> closeListener;
	private final Consumer<FilesystemEvent> eventConsumer;
	private final CryptoFileSystemStats stats;
	private final InUseManager inUseManager;
	private final int cleartextChunkSize;
	/**
	 * Guards position. It is always taken before the read/write lock and never after it, so
	 * relative reads, relative writes and truncate can't deadlock one another.
	 */
	private final Object positionLock = new Object();
	private long position;
	/**
	 * Set once the in-use check has passed, so later writes and truncations through this channel
	 * skip the check.
	 */
	private volatile boolean checkedInUse;

	@Inject
	public CleartextFileChannel(FileChannel ciphertextFileChannel, FileHeaderHolder fileHeaderHolder, ReadWriteLock readWriteLock, Cryptor cryptor, ChunkCache chunkCache, BufferPool bufferPool, EffectiveOpenOptions options, @OpenFileSize AtomicLong fileSize, @OpenFileModifiedDate AtomicReference<Instant> lastModified, @CurrentOpenFilePath AtomicReference<Path> currentPath, @CurrentOpenFileCleartextPath AtomicReference<CryptoPath> currentCleartextPath, ExceptionsDuringWrite exceptionsDuringWrite, Consumer<FileChannel> closeListener, Consumer<FilesystemEvent> eventConsumer, CryptoFileSystemStats stats, InUseManager inUseManager) {
		this.ciphertextFileChannel = ciphertextFileChannel;
		this.fileHeaderHolder = fileHeaderHolder;
		this.readWriteLock = readWriteLock;
		this.cryptor = cryptor;
		this.chunkCache = chunkCache;
		this.bufferPool = bufferPool;
		this.options = options;
		this.fileSize = fileSize;
		this.lastModified = lastModified;
		this.currentPath = currentPath;
		this.currentCleartextPath = currentCleartextPath;
		this.exceptionsDuringWrite = exceptionsDuringWrite;
		this.closeListener = closeListener;
		this.eventConsumer = eventConsumer;
		this.stats = stats;
		this.inUseManager = inUseManager;
		// Read once from the cryptor; every mapping from a position to a chunk divides by it.
		this.cleartextChunkSize = cryptor.fileContentCryptor().cleartextChunkSize();
	}

	@Override
	public int read(ByteBuffer dst) throws IOException {
		// Holding positionLock across the read stops two relative reads from getting the same
		// position. Position moves only when bytes were read, so a -1 at the end leaves it
		// unchanged.
		synchronized (positionLock) {
			int read = read(dst, position);
			if (read > 0) {
				position += read;
			}
			return read;
		}
	}

	@Override
	public long read(ByteBuffer[] dsts, int offset, int length) throws IOException {
		// Throws IndexOutOfBoundsException for a range outside the array, before any byte is read.
		Objects.checkFromIndexSize(offset, length, dsts.length);
		synchronized (positionLock) {
			long total = 0;
			for (int i = offset; i < offset + length; i++) {
				ByteBuffer dst = dsts[i];
				if (!dst.hasRemaining()) {
					continue;
				}
				// Calls the relative read, which re-enters the positionLock monitor already held
				// here, so position moves with each buffer.
				int read = read(dst);
				if (read < 0) {
					// Gives -1 only when the end comes before any byte was read; otherwise it
					// returns the bytes read so far.
					return total == 0 ? -1 : total;
				}
				total += read;
				// A buffer left only partly filled means the end of the file was reached, so later
				// buffers are not tried.
				if (dst.hasRemaining()) {
					break;
				}
			}
			return total;
		}
	}

	@Override
	public int read(ByteBuffer dst, long position) throws IOException {
		// The argument check comes first, so a negative position throws IllegalArgumentException
		// even on a closed channel.
		if (position < 0) {
			throw new IllegalArgumentException("Negative position: " + position);
		}
		assertOpen();
		assertReadable();
		// Takes the shared read lock, so reads through several channels may run at once but never
		// during a write or truncate.
		return locked(readWriteLock.readLock(), () -> readLocked(dst, position));
	}

	private int readLocked(ByteBuffer dst, long position) throws IOException {
		// An empty buffer gives 0 even at the end of the file, before the -1 case below.
		if (!dst.hasRemaining()) {
			return 0;
		}
		// The size is read once. A chunk whose data stops short of it ends the loop, as the inner
		// comment explains.
		long size = fileSize.get();
		int total = 0;
		while (dst.hasRemaining() && position + total < size) {
			long pos = position + total;
			long chunkIndex = pos / cleartextChunkSize;
			int offset = (int) (pos % cleartextChunkSize);
			// The length is bounded by the room in dst, the rest of the chunk and the rest of the
			// file. With a chunk size of 1000, a size of 2600 and pos 2500: chunk 2, offset 500,
			// length min(remaining, 500, 100) = 100.
			int length = (int) Math.min(dst.remaining(), Math.min(cleartextChunkSize - offset, size - pos));
			int copied;
			try (Chunk chunk = chunkCache.getChunk(chunkIndex)) {
				ByteBuffer data = chunk.data().duplicate();
				// Clamps to the bytes the chunk actually holds; max(0, …) covers an offset past
				// the chunk's limit.
				copied = Math.max(0, Math.min(length, data.limit() - offset));
				// Works on a duplicate, so the cached chunk's own position and limit stay as they
				// were.
				data.limit(offset + copied).position(offset);
				dst.put(data);
			}
			total += copied;
			if (copied < length) {
				break; // the ciphertext ends before the size says: read as the end of the file
			}
		}
		stats.addBytesRead(total);
		// Nothing copied with dst still having room means the position is at or past the size, so
		// this returns -1.
		return total == 0 ? -1 : total;
	}

	@Override
	public int write(ByteBuffer src) throws IOException {
		assertOpen();
		assertWritable();
		synchronized (positionLock) {
			return locked(readWriteLock.writeLock(), () -> {
				// In append mode the stored position is ignored and the write goes to the current
				// size, read under the write lock so that appends from other channels can't
				// interleave. Position then points just past the written bytes.
				long pos = options.append() ? fileSize.get() : position;
				int written = writeLocked(src, pos);
				position = pos + written;
				return written;
			});
		}
	}

	@Override
	public long write(ByteBuffer[] srcs, int offset, int length) throws IOException {
		Objects.checkFromIndexSize(offset, length, srcs.length);
		assertOpen();
		assertWritable();
		synchronized (positionLock) {
			return locked(readWriteLock.writeLock(), () -> {
				long pos = options.append() ? fileSize.get() : position;
				long total = 0;
				for (int i = offset; i < offset + length; i++) {
					// Each buffer is written in full, one after the other, starting at pos plus
					// the bytes written so far.
					total += writeLocked(srcs[i], pos + total);
				}
				position = pos + total;
				return total;
			});
		}
	}

	@Override
	public int write(ByteBuffer src, long position) throws IOException {
		if (position < 0) {
			throw new IllegalArgumentException("Negative position: " + position);
		}
		assertOpen();
		assertWritable();
		// A positional write leaves this channel's position untouched.
		return locked(readWriteLock.writeLock(), () -> writeLocked(src, position));
	}

	private int writeLocked(ByteBuffer src, long position) throws IOException {
		// An empty source returns 0 before the in-use check, and leaves the modification time
		// alone.
		if (!src.hasRemaining()) {
			return 0;
		}
		assertNotInUseByOthers();
		long oldSize = fileSize.get();
		// A position past the end first fills the gap with zeros. With a chunk size of 1000, a
		// size of 100 and a write at 2600, the zero buffer holds 1000 bytes and is written at 100,
		// 1100 and then, limited to 500 bytes, at 2100, reaching 2600.
		if (position > oldSize) {
			// The cast is safe because the length is at most one chunk.
			ByteBuffer zeros = ByteBuffer.allocate((int) Math.min(cleartextChunkSize, position - oldSize));
			for (long pos = oldSize; pos < position; ) {
				// Resets the zero buffer each round, because writeChunks consumes it.
				zeros.clear().limit((int) Math.min(zeros.capacity(), position - pos));
				pos += writeChunks(zeros, pos);
			}
		}
		int written = writeChunks(src, position);
		// Only kept in memory here; the file's time is stamped when a writable channel closes.
		lastModified.set(Instant.now());
		stats.addBytesWritten(written);
		// In a sync mode each write saves the dirty chunks and the header, then forces the
		// ciphertext channel; metadata is forced only for syncDataAndMetadata.
		if (options.syncData() || options.syncDataAndMetadata()) {
			flushLocked();
			ciphertextFileChannel.force(options.syncDataAndMetadata());
		}
		return written;
	}

	private int writeChunks(ByteBuffer src, long position) throws IOException {
		int total = 0;
		while (src.hasRemaining()) {
			long pos = position + total;
			long chunkIndex = pos / cleartextChunkSize;
			int offset = (int) (pos % cleartextChunkSize);
			int length = Math.min(src.remaining(), cleartextChunkSize - offset);
			// A chunk needs no old content when the write starts at its offset 0 and either fills
			// the whole chunk or starts at or past the end of the file. Example with a chunk size
			// of 1000 and a size of 2000: 10 bytes at 2000 give chunk 2, offset 0 and pos ≥ size,
			// so the chunk is taken for overwrite and its limit becomes 10.
			boolean replacesContent = offset == 0 && (length == cleartextChunkSize || pos >= fileSize.get());
			try (Chunk chunk = replacesContent ? chunkCache.getChunkForOverwrite(chunkIndex) : chunkCache.getChunk(chunkIndex)) {
				ByteBuffer data = chunk.data();
				if (replacesContent) {
					data.limit(length);
				} else {
					// A partial write fills any hole before the offset with zeros, then extends
					// the limit to cover the new bytes without cutting off longer existing
					// content.
					fillWithZerosUpTo(data, offset);
					data.limit(Math.max(data.limit(), offset + length));
				}
				// A duplicate limited to this chunk's share of the bytes; src itself is advanced
				// after the put.
				ByteBuffer part = src.duplicate();
				part.limit(part.position() + length);
				data.position(offset);
				data.put(part);
				// Marked dirty so the next flush encrypts and saves this chunk.
				chunk.markDirty();
			}
			src.position(src.position() + length);
			total += length;
			// Taking the maximum lets the size only grow here, so a write inside the file keeps
			// its length.
			fileSize.accumulateAndGet(pos + length, Math::max);
		}
		return total;
	}

	/**
	 * Lengthens a chunk that ends before {@code newLimit} with zeros. Only a chunk whose saving failed
	 * earlier (see {@link ExceptionsDuringWrite}) can be shorter than the file size says.
	 */
	private static void fillWithZerosUpTo(ByteBuffer data, int newLimit) {
		int oldLimit = data.limit();
		if (newLimit > oldLimit) {
			data.limit(newLimit);
			for (int i = oldLimit; i < newLimit; i++) {
				data.put(i, (byte) 0);
			}
		}
	}

	@Override
	public long position() throws IOException {
		assertOpen();
		synchronized (positionLock) {
			return position;
		}
	}

	@Override
	public FileChannel position(long newPosition) throws IOException {
		if (newPosition < 0) {
			throw new IllegalArgumentException("Negative position: " + newPosition);
		}
		assertOpen();
		synchronized (positionLock) {
			position = newPosition;
		}
		return this;
	}

	@Override
	public long size() throws IOException {
		assertOpen();
		// Comes from the shared counter, so it includes writes from other channels that are not
		// yet flushed.
		return fileSize.get();
	}

	@Override
	public FileChannel truncate(long size) throws IOException {
		if (size < 0) {
			throw new IllegalArgumentException("Negative size: " + size);
		}
		assertOpen();
		assertWritable();
		synchronized (positionLock) {
			locked(readWriteLock.writeLock(), () -> {
				truncateLocked(size);
				return null;
			});
			// Position is clamped even when the file is not shortened, since truncate only ever
			// lowers it to size.
			if (position > size) {
				position = size;
			}
		}
		return this;
	}

	private void truncateLocked(long newSize) throws IOException {
		// A size that is not smaller changes nothing and skips the in-use check.
		if (newSize >= fileSize.get()) {
			return;
		}
		assertNotInUseByOthers();
		if (newSize == 0) {
			// nothing left to keep: start over with a new header (and content key)
			chunkCache.invalidateFrom(0);
			fileHeaderHolder.createNew();
			ciphertextFileChannel.truncate(0);
		} else {
			// With a chunk size of 1000 and a new size of 2500: fullChunks is 2 and
			// lastChunkLength 500, so chunk 2 is cut to 500 bytes and chunks from 3 on are
			// dropped. With 2000, lastChunkLength is 0 and chunks from 2 on are dropped.
			long fullChunks = newSize / cleartextChunkSize;
			int lastChunkLength = (int) (newSize % cleartextChunkSize);
			if (lastChunkLength > 0) {
				try (Chunk chunk = chunkCache.getChunk(fullChunks)) {
					// Taking the minimum keeps a chunk that already holds fewer bytes than the new
					// length.
					chunk.data().limit(Math.min(chunk.data().limit(), lastChunkLength));
					chunk.markDirty();
				}
			}
			chunkCache.invalidateFrom(lastChunkLength > 0 ? fullChunks + 1 : fullChunks);
			// the shortened last chunk is written again from the cache
			long ciphertextSize = ciphertextChunkStart(fullChunks);
			// The ciphertext is cut at the start of the last kept chunk, and only when it is
			// longer than that.
			if (ciphertextFileChannel.size() > ciphertextSize) {
				ciphertextFileChannel.truncate(ciphertextSize);
			}
		}
		fileSize.set(newSize);
		lastModified.set(Instant.now());
	}

	/**
	 * Saves the changed chunks and a new header, then forces the ciphertext channel.
	 */
	@Override
	public void force(boolean metaData) throws IOException {
		assertOpen();
		// A channel that is not writable has nothing cached to save, so it only forces the
		// ciphertext channel.
		if (options.writable()) {
			locked(readWriteLock.writeLock(), () -> {
				flushLocked();
				return null;
			});
		}
		ciphertextFileChannel.force(metaData);
	}

	private void flushLocked() throws IOException {
		// Chunks are saved before the header. The loop writes the header at offset 0 until all of
		// it is out, since a positional write may be partial.
		chunkCache.flush();
		if (!fileHeaderHolder.isPersisted()) {
			ByteBuffer header = fileHeaderHolder.getEncrypted();
			long pos = 0;
			while (header.hasRemaining()) {
				pos += ciphertextFileChannel.write(header, pos);
			}
			fileHeaderHolder.markPersisted();
		}
		// Any failure recorded in exceptionsDuringWrite is raised after the header is saved.
		exceptionsDuringWrite.throwIfPresent();
	}

	@Override
	public long transferTo(long position, long count, WritableByteChannel target) throws IOException {
		if (position < 0 || count < 0) {
			throw new IllegalArgumentException("Negative position or count");
		}
		assertOpen();
		assertReadable();
		ByteBuffer buffer = bufferPool.getCleartextBuffer();
		try {
			long transferred = 0;
			while (transferred < count) {
				// The cast is safe because the limit is bounded by the buffer's capacity.
				buffer.clear().limit((int) Math.min(buffer.capacity(), count - transferred));
				// A positional read, so this channel's position stays unchanged.
				int read = read(buffer, position + transferred);
				if (read <= 0) {
					break;
				}
				buffer.flip();
				int written;
				// Writes until the target takes all bytes or takes none; transferred counts bytes
				// written, not bytes read.
				do {
					written = target.write(buffer);
					transferred += written;
				} while (buffer.hasRemaining() && written > 0);
				if (buffer.hasRemaining()) {
					break; // the target takes no more for now
				}
			}
			return transferred;
		} finally {
			bufferPool.recycle(buffer);
		}
	}

	@Override
	public long transferFrom(ReadableByteChannel src, long position, long count) throws IOException {
		if (position < 0 || count < 0) {
			throw new IllegalArgumentException("Negative position or count");
		}
		assertOpen();
		assertWritable();
		// A start past the current size transfers nothing, as the FileChannel contract requires.
		if (position > fileSize.get()) {
			return 0;
		}
		ByteBuffer buffer = bufferPool.getCleartextBuffer();
		try {
			long transferred = 0;
			while (transferred < count) {
				buffer.clear().limit((int) Math.min(buffer.capacity(), count - transferred));
				int read = src.read(buffer);
				if (read <= 0) {
					break;
				}
				buffer.flip();
				// The positional write takes the whole buffer, and a source that returns 0 or -1
				// ends the loop.
				transferred += write(buffer, position + transferred);
			}
			return transferred;
		} finally {
			bufferPool.recycle(buffer);
		}
	}

	/**
	 * Not supported: the file's content exists on disk only in encrypted form.
	 *
	 * @throws UnsupportedOperationException always
	 */
	@Override
	public MappedByteBuffer map(MapMode mode, long position, long size) {
		throw new UnsupportedOperationException("An encrypted file can't be mapped to memory");
	}

	/**
	 * Locks the ciphertext chunks that hold the cleartext range, so ranges sharing a chunk conflict.
	 */
	@Override
	public FileLock lock(long position, long size, boolean shared) throws IOException {
		assertLockable(position, size, shared);
		// Widens the range to whole chunks. With a chunk size of 1000, position 1500 and size 1000
		// lock from the start of chunk 1 to the start of chunk 3, since chunksUpTo(2500) is 3.
		long ciphertextPosition = ciphertextChunkStart(position / cleartextChunkSize);
		long ciphertextEnd = ciphertextChunkStart(chunksUpTo(position + size));
		FileLock ciphertextLock = ciphertextFileChannel.lock(ciphertextPosition, ciphertextEnd - ciphertextPosition, shared);
		return new CleartextFileLock(this, ciphertextLock, position, size);
	}

	/**
	 * Like {@link #lock(long, long, boolean)}, but returns null instead of waiting for another program's lock.
	 */
	@Override
	public FileLock tryLock(long position, long size, boolean shared) throws IOException {
		assertLockable(position, size, shared);
		long ciphertextPosition = ciphertextChunkStart(position / cleartextChunkSize);
		long ciphertextEnd = ciphertextChunkStart(chunksUpTo(position + size));
		FileLock ciphertextLock = ciphertextFileChannel.tryLock(ciphertextPosition, ciphertextEnd - ciphertextPosition, shared);
		// When another program holds the ciphertext range, null is passed through instead of a
		// lock.
		return ciphertextLock == null ? null : new CleartextFileLock(this, ciphertextLock, position, size);
	}

	private void assertLockable(long position, long size, boolean shared) throws ClosedChannelException {
		// A negative sum catches a position plus size that overflows a long.
		if (position < 0 || size < 0 || position + size < 0) {
			throw new IllegalArgumentException("Invalid lock range: position " + position + ", size " + size);
		}
		assertOpen();
		// A shared lock needs a readable channel and an exclusive one a writable channel, as
		// FileChannel requires.
		if (shared) {
			assertReadable();
		} else {
			assertWritable();
		}
	}

	/**
	 * @return the number of the first chunk whose cleartext starts at or after {@code cleartextPosition}
	 */
	private long chunksUpTo(long cleartextPosition) {
		// Rounds up: 2500 gives 3 and 2000 gives 2 for a chunk size of 1000.
		return cleartextPosition / cleartextChunkSize + (cleartextPosition % cleartextChunkSize == 0 ? 0 : 1);
	}

	/**
	 * @return where the chunk's ciphertext starts, or Long.MAX_VALUE if that lies beyond any file
	 */
	private long ciphertextChunkStart(long chunkIndex) {
		try {
			// Header size plus chunk index times ciphertext chunk size; either step overflowing
			// gives Long.MAX_VALUE.
			return Math.addExact(cryptor.fileHeaderCryptor().headerSize(), Math.multiplyExact(chunkIndex, cryptor.fileContentCryptor().ciphertextChunkSize()));
		} catch (ArithmeticException e) {
			return Long.MAX_VALUE;
		}
	}

	@Override
	protected void implCloseChannel() throws IOException {
		try {
			if (options.writable()) {
				Lock lock = readWriteLock.writeLock();
				lock.lock();
				try {
					flushLocked();
				} finally {
					lock.unlock();
				}
				// The stamp comes after the flush, because saving chunks and header changes the
				// ciphertext file's modification time.
				stampLastModifiedTime();
			}
		} finally {
			try {
				// Runs even when the flush fails, and the ciphertext channel is closed even when
				// the listener fails.
				closeListener.accept(this);
			} finally {
				Lock lock = readWriteLock.writeLock();
				if (options.writable()) {
					lock.lock(); // the file's other channels may be writing through this ciphertext channel (ChunkIO)
				}
				try {
					ciphertextFileChannel.close();
				} finally {
					if (options.writable()) {
						lock.unlock();
					}
				}
				if (options.deleteOnClose()) {
					// Deletion comes after the ciphertext channel is closed.
					deleteNode();
				}
			}
		}
	}

	/**
	 * For DELETE_ON_CLOSE: removes the file's whole node, that is the content file and, for a shortened name, its
	 * {@code .c9s} folder with {@code name.c9s}.
	 */
	private void deleteNode() throws IOException {
		Path file = currentPath.get();
		if (file == null) {
			return; // deleted through the file system already, and a new file may have taken its path
		}
		Files.deleteIfExists(file);
		Path node = file.getParent();
		// A content file inside a .c9s folder is a shortened node, so its name file goes next and
		// the folder last, once it is empty.
		if (file.endsWith(Constants.CONTENTS_FILE_NAME) && node.getFileName().toString().endsWith(Constants.DEFLATED_FILE_SUFFIX)) {
			Files.deleteIfExists(node.resolve(Constants.INFLATED_FILE_NAME));
			Files.deleteIfExists(node);
		}
	}

	private void stampLastModifiedTime() throws IOException {
		Path file = currentPath.get();
		if (file == null) {
			return; // deleted through the file system while open: a new file may have taken its path
		}
		try {
			Files.setLastModifiedTime(file, FileTime.from(lastModified.get()));
		} catch (NoSuchFileException e) {
			// the file has been deleted while open: there is nothing to stamp
		}
	}

	private void assertNotInUseByOthers() throws FileAlreadyInUseException {
		// A check that throws leaves checkedInUse false, so the next write or truncate asks again.
		if (checkedInUse) {
			return;
		}
		Path ciphertextPath = currentPath.get();
		if (ciphertextPath != null && inUseManager.isInUseByOthers(ciphertextPath)) {
			// The event and the exception name the cleartext path when one is known, else the
			// ciphertext path.
			Path cleartextPath = Objects.requireNonNullElse(currentCleartextPath.get(), ciphertextPath);
			inUseManager.getUseInfo(ciphertextPath).ifPresent(info -> eventConsumer.accept(new FileIsInUseEvent(cleartextPath, ciphertextPath, info.owner(), info.lastUpdated())));
			throw new FileAlreadyInUseException(cleartextPath);
		}
		checkedInUse = true;
	}

	private void assertOpen() throws ClosedChannelException {
		if (!isOpen()) {
			throw new ClosedChannelException();
		}
	}

	private void assertReadable() {
		if (!options.readable()) {
			throw new NonReadableChannelException();
		}
	}

	private void assertWritable() {
		if (!options.writable()) {
			throw new NonWritableChannelException();
		}
	}

	@FunctionalInterface
	private interface LockedOperation<T> {
		T run() throws IOException;
	}

	/**
	 * Runs an operation under the lock, as an interruptible I/O operation of this channel.
	 */
	private <T> T locked(Lock lock, LockedOperation<T> operation) throws IOException {
		boolean completed = false;
		try {
			begin(); // before locking: an interrupt closes this channel, which takes the write lock
			lock.lock();
			try {
				// Checked again under the lock, since the channel may have been closed while this
				// thread waited.
				assertOpen();
				T result = operation.run();
				// Set only on success; end then throws ClosedByInterruptException or
				// AsynchronousCloseException if the channel was closed during the operation.
				completed = true;
				return result;
			} finally {
				lock.unlock();
			}
		} finally {
			end(completed);
		}
	}

}
