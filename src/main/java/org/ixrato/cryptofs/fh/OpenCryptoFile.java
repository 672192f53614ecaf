package org.ixrato.cryptofs.fh;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.EffectiveOpenOptions;
import org.ixrato.cryptofs.inuse.InUseManager;
import org.ixrato.cryptofs.inuse.UseToken;
import org.ixrato.cryptolib.api.Cryptor;

import java.io.Closeable;
import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/**
 * A ciphertext file with open cleartext channels. Its channels share the chunk cache, the header and the size.
 * While a writable channel is open, the file is marked as in use ({@link InUseManager#use(Path)}) until its last
 * writable channel closes. After the last channel closed, this object is done: {@link OpenCryptoFiles} makes a new one.
 */
@OpenFileScoped
public class OpenCryptoFile implements Closeable {

	private final FileCloseListener listener;
	private final Cryptor cryptor;
	private final FileHeaderHolder headerHolder;
	private final ChunkIO chunkIO;
	private final AtomicReference<Path> currentFilePath;
	private final AtomicLong fileSize;
	private final AtomicReference<CryptoPath> currentCleartextPath;
	private final AtomicReference<Instant> lastModified;
	private final OpenCryptoFileComponent component;
	private final InUseManager inUseManager;
	private final Map<FileChannel, FileChannel> openChannels = new HashMap<>(); // cleartext -> ciphertext
	private final Set<FileChannel> writableChannels = new HashSet<>(); // cleartext
	private final Set<FileChannel> deleteOnCloseChannels = new HashSet<>(); // cleartext
	private UseToken useToken;
	private volatile boolean closed;

	@Inject
	OpenCryptoFile(FileCloseListener listener, Cryptor cryptor, FileHeaderHolder headerHolder, ChunkIO chunkIO, @CurrentOpenFilePath AtomicReference<Path> currentFilePath, @OpenFileSize AtomicLong fileSize, @CurrentOpenFileCleartextPath AtomicReference<CryptoPath> currentCleartextPath, @OpenFileModifiedDate AtomicReference<Instant> lastModified, OpenCryptoFileComponent component, InUseManager inUseManager) {
		this.listener = listener;
		this.cryptor = cryptor;
		this.headerHolder = headerHolder;
		this.chunkIO = chunkIO;
		this.currentFilePath = currentFilePath;
		this.fileSize = fileSize;
		this.currentCleartextPath = currentCleartextPath;
		this.lastModified = lastModified;
		this.component = component;
		this.inUseManager = inUseManager;
	}

	/**
	 * Opens a cleartext channel on this file.
	 *
	 * @param options the validated options; TRUNCATE_EXISTING empties the file
	 * @param attrs attributes for a file that gets created
	 * @return a new channel
	 * @throws ClosedChannelException if the last channel of this file has already been closed
	 * @throws IOException if the ciphertext file can't be opened or its size makes no sense
	 */
	public FileChannel newFileChannel(EffectiveOpenOptions options, FileAttribute<?>... attrs) throws IOException {
		FileChannel channel = openChannel(options, attrs);
		if (options.truncateExisting()) {
			// outside this object's lock: closing a channel (also by an interrupt) calls back into channelClosed
			try {
				channel.truncate(0);
			} catch (IOException | RuntimeException e) {
				closeSuppressingFailure(channel, e);
				throw e;
			}
		}
		return channel;
	}

	private synchronized FileChannel openChannel(EffectiveOpenOptions options, FileAttribute<?>... attrs) throws IOException {
		if (closed) {
			throw new ClosedChannelException();
		}
		Path path = currentFilePath.get();
		FileChannel ciphertextChannel = null;
		FileChannel cleartextChannel = null;
		try {
			ciphertextChannel = path.getFileSystem().provider().newFileChannel(path, options.createOpenOptionsForEncryptedFile(), attrs);
			if (openChannels.isEmpty()) {
				initFileState(ciphertextChannel);
			}
			chunkIO.registerChannel(ciphertextChannel, options.writable());
			cleartextChannel = component.newChannelComponent().create(ciphertextChannel, options, this::channelClosed).channel();
			openChannels.put(cleartextChannel, ciphertextChannel);
			if (options.deleteOnClose()) {
				deleteOnCloseChannels.add(cleartextChannel);
			}
			if (options.writable()) {
				writableChannels.add(cleartextChannel);
				if (useToken == null) {
					useToken = inUseManager.use(path);
				}
			}
			return cleartextChannel;
		} catch (IOException | RuntimeException e) {
			if (cleartextChannel != null) {
				closeSuppressingFailure(cleartextChannel, e); // also closes the ciphertext channel and calls channelClosed
			} else if (ciphertextChannel != null) {
				chunkIO.unregisterChannel(ciphertextChannel);
				closeSuppressingFailure(ciphertextChannel, e);
			}
			if (openChannels.isEmpty() && !closed) {
				closeFile();
			}
			throw e;
		}
	}

	private static void closeSuppressingFailure(FileChannel channel, Exception e) {
		try {
			channel.close();
		} catch (IOException | RuntimeException suppressed) {
			e.addSuppressed(suppressed);
		}
	}

	private void initFileState(FileChannel ciphertextChannel) throws IOException {
		long ciphertextSize = ciphertextChannel.size();
		if (ciphertextSize == 0) {
			headerHolder.createNew();
			fileSize.set(0);
			return;
		}
		try {
			fileSize.set(cryptor.fileContentCryptor().cleartextSize(ciphertextSize - cryptor.fileHeaderCryptor().headerSize()));
		} catch (IllegalArgumentException e) {
			throw new IOException("Invalid size of ciphertext file " + currentFilePath.get(), e);
		}
	}

	private synchronized void channelClosed(FileChannel cleartextChannel) {
		FileChannel ciphertextChannel = openChannels.remove(cleartextChannel);
		if (ciphertextChannel != null) {
			chunkIO.unregisterChannel(ciphertextChannel);
		}
		writableChannels.remove(cleartextChannel);
		if (deleteOnCloseChannels.remove(cleartextChannel)) {
			listener.close(currentFilePath.get(), this); // the channel deletes the file next: a new file of its path gets an open file of its own
		}
		if (openChannels.isEmpty() && !closed) {
			closeFile();
		} else if (writableChannels.isEmpty() && useToken != null) {
			useToken.close();
			useToken = null;
		}
	}

	private void closeFile() {
		closed = true;
		try {
			if (useToken != null) {
				useToken.close();
				useToken = null;
			}
		} finally {
			listener.close(currentFilePath.get(), this);
		}
	}

	boolean isClosed() {
		return closed;
	}

	/**
	 * @return the cleartext size, known once a channel has been opened
	 */
	public Optional<Long> size() {
		long size = fileSize.get();
		return size < 0 ? Optional.empty() : Optional.of(size);
	}

	/**
	 * @return the time of the last change through a channel, or the ciphertext file's time when it was opened
	 */
	public FileTime getLastModifiedTime() {
		return FileTime.from(lastModified.get());
	}

	/**
	 * Sets the time that the last closing writable channel stamps on the ciphertext file.
	 *
	 * @param lastModifiedTime the new time
	 */
	public void setLastModifiedTime(FileTime lastModifiedTime) {
		lastModified.set(lastModifiedTime.toInstant());
	}

	/**
	 * Follows a move of the ciphertext file (its in-use mark moves along), for {@link OpenCryptoFiles#move(Path, Path)},
	 * or its deletion, for {@link OpenCryptoFiles#delete(Path)}.
	 *
	 * @param newFilePath the ciphertext file's new path, or null once it is deleted
	 */
	synchronized void updateCurrentFilePath(Path newFilePath) {
		currentFilePath.set(newFilePath);
		if (useToken != null && newFilePath != null) {
			useToken.moveTo(newFilePath);
		}
	}

	/**
	 * @param newCleartextPath the file's cleartext path, used in reports about the file
	 */
	public void updateCurrentCleartextPath(CryptoPath newCleartextPath) {
		currentCleartextPath.set(newCleartextPath);
	}

	/**
	 * Closes all channels of this file (each flushes its changes); then this file is done.
	 *
	 * @throws IOException the first failure to close a channel, with later ones added as suppressed
	 */
	@Override
	public void close() throws IOException {
		List<FileChannel> channels;
		synchronized (this) {
			channels = List.copyOf(openChannels.keySet());
		}
		IOException failure = null;
		for (FileChannel channel : channels) {
			try {
				channel.close(); // outside this object's lock, see newFileChannel
			} catch (IOException e) {
				if (failure == null) {
					failure = e;
				} else {
					failure.addSuppressed(e);
				}
			}
		}
		synchronized (this) {
			if (openChannels.isEmpty() && !closed) {
				closeFile();
			}
		}
		if (failure != null) {
			throw failure;
		}
	}

	@Override
	public String toString() {
		return "OpenCryptoFile(" + currentFilePath.get() + ")";
	}

}
