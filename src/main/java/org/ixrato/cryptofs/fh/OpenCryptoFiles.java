package org.ixrato.cryptofs.fh;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.CryptoFileSystemScoped;
import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.EffectiveOpenOptions;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.AsynchronousCloseException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * The open files of a file system, one {@link OpenCryptoFile} per ciphertext file, so that all channels on
 * a file share its state. A file leaves when its last channel closes.
 */
@CryptoFileSystemScoped
public class OpenCryptoFiles implements Closeable {

	private final OpenCryptoFileComponent.Factory openCryptoFileComponentFactory;
	private final ConcurrentMap<Path, OpenCryptoFile> openCryptoFiles = new ConcurrentHashMap<>();

	@Inject
	public OpenCryptoFiles(OpenCryptoFileComponent.Factory openCryptoFileComponentFactory) {
		this.openCryptoFileComponentFactory = openCryptoFileComponentFactory;
	}

	/**
	 * @param ciphertextPath the ciphertext file's path
	 * @return the open file, if it has open channels
	 */
	public Optional<OpenCryptoFile> get(Path ciphertextPath) {
		return Optional.ofNullable(openCryptoFiles.get(key(ciphertextPath))).filter(file -> !file.isClosed());
	}

	/**
	 * @param ciphertextPath the ciphertext file's path
	 * @return the open file, made now if there is none; open a channel on it right away
	 */
	private OpenCryptoFile getOrCreate(Path ciphertextPath) {
		return openCryptoFiles.compute(key(ciphertextPath), (path, file) -> file == null || file.isClosed() ? create(path) : file);
	}

	private OpenCryptoFile create(Path ciphertextPath) {
		return openCryptoFileComponentFactory.create(ciphertextPath, this::onClosed).openCryptoFile();
	}

	private void onClosed(Path ciphertextPath, OpenCryptoFile openCryptoFile) {
		if (ciphertextPath != null) { // null once deleted: it has left already
			openCryptoFiles.remove(key(ciphertextPath), openCryptoFile);
		}
	}

	/**
	 * Follows a move of a ciphertext file that has already taken place on disk.
	 *
	 * @param srcCiphertextPath the old path
	 * @param dstCiphertextPath the new path
	 */
	public void move(Path srcCiphertextPath, Path dstCiphertextPath) {
		Path dst = key(dstCiphertextPath);
		OpenCryptoFile file = openCryptoFiles.remove(key(srcCiphertextPath));
		if (file != null) {
			file.updateCurrentFilePath(dst);
			openCryptoFiles.put(dst, file);
		}
	}

	/**
	 * Follows a deletion of a ciphertext file that has already taken place on disk: channels still open keep the
	 * deleted content but have no path any more, and a new file of that path gets an open file of its own.
	 *
	 * @param ciphertextPath the deleted file's path
	 */
	public void delete(Path ciphertextPath) {
		OpenCryptoFile file = openCryptoFiles.remove(key(ciphertextPath));
		if (file != null) {
			file.updateCurrentFilePath(null);
		}
	}

	/**
	 * Writes a whole (small) file through a cleartext channel, e.g. a symlink's target.
	 *
	 * @param ciphertextPath the ciphertext file
	 * @param openOptions options for writing, e.g. WRITE, CREATE_NEW
	 * @param contents the cleartext; all of its remaining bytes are written
	 * @throws IOException if opening or writing fails
	 */
	public void writeCiphertextFile(Path ciphertextPath, EffectiveOpenOptions openOptions, ByteBuffer contents) throws IOException {
		try (FileChannel channel = newFileChannel(ciphertextPath, null, openOptions)) {
			while (contents.hasRemaining()) {
				channel.write(contents);
			}
		}
	}

	/**
	 * Reads a whole (small) file through a cleartext channel, e.g. a symlink's target.
	 *
	 * @param ciphertextPath the ciphertext file
	 * @param openOptions options for reading
	 * @param maxBufferSize the largest cleartext size accepted
	 * @return the cleartext from position 0 to the limit
	 * @throws IOException if opening or reading fails, or if the cleartext is larger than {@code maxBufferSize}
	 */
	public ByteBuffer readCiphertextFile(Path ciphertextPath, EffectiveOpenOptions openOptions, int maxBufferSize) throws IOException {
		try (FileChannel channel = newFileChannel(ciphertextPath, null, openOptions)) {
			long size = channel.size();
			if (size > maxBufferSize) {
				throw new IOException("Unexpectedly large file (" + size + " > " + maxBufferSize + " bytes): " + ciphertextPath);
			}
			ByteBuffer contents = ByteBuffer.allocate((int) size);
			while (contents.hasRemaining() && channel.read(contents) >= 0) {
				// read on until the buffer is full or the file ends
			}
			return contents.flip();
		}
	}

	/**
	 * Opens a channel on the open file of a ciphertext file; if the last channel of the one found closes first, on the
	 * new open file of that path.
	 *
	 * @param ciphertextPath the ciphertext file
	 * @param cleartextPath its cleartext path, used in reports about the file, or null
	 * @param openOptions the validated options
	 * @param attrs attributes for a file that gets created
	 * @return a new channel
	 * @throws IOException if opening fails
	 */
	public FileChannel newFileChannel(Path ciphertextPath, CryptoPath cleartextPath, EffectiveOpenOptions openOptions, FileAttribute<?>... attrs) throws IOException {
		while (true) {
			OpenCryptoFile file = getOrCreate(ciphertextPath);
			file.updateCurrentCleartextPath(cleartextPath);
			try {
				return file.newFileChannel(openOptions, attrs);
			} catch (ClosedChannelException e) {
				if (e instanceof AsynchronousCloseException || !file.isClosed()) {
					throw e;
				}
				// its last channel closed before this one opened: the path gets a new open file
			}
		}
	}

	/**
	 * Closes all open files with their channels.
	 *
	 * @throws IOException the first failure, with later ones added as suppressed
	 */
	@Override
	public void close() throws IOException {
		IOException failure = null;
		for (OpenCryptoFile file : List.copyOf(openCryptoFiles.values())) {
			try {
				file.close();
			} catch (IOException e) {
				if (failure == null) {
					failure = e;
				} else {
					failure.addSuppressed(e);
				}
			}
		}
		openCryptoFiles.clear();
		if (failure != null) {
			throw failure;
		}
	}

	private static Path key(Path ciphertextPath) {
		return ciphertextPath.toAbsolutePath().normalize();
	}

}
