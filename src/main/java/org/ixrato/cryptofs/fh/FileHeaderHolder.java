package org.ixrato.cryptofs.fh;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.event.DecryptionFailedEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptolib.api.AuthenticationFailedException;
import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.FileHeader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

/**
 * The header of an open file: either a new one (for a new or empty file, written on the first flush)
 * or the existing one, which is read through the file's open ciphertext channels when it is first needed.
 */
@OpenFileScoped
public class FileHeaderHolder {

	private final Consumer<FilesystemEvent> eventConsumer;
	private final Cryptor cryptor;
	private final AtomicReference<Path> path;
	private FileHeader header;
	private ByteBuffer encryptedHeader;
	private boolean persisted = true;

	@Inject
	public FileHeaderHolder(Consumer<FilesystemEvent> eventConsumer, Cryptor cryptor, @CurrentOpenFilePath AtomicReference<Path> path) {
		this.eventConsumer = eventConsumer;
		this.cryptor = cryptor;
		this.path = path;
	}

	/**
	 * Returns the header, reading it from the ciphertext file on the first call unless {@link #createNew()} made one.
	 *
	 * @param ciphertext the file's open ciphertext channels
	 * @return the file's header
	 * @throws IOException if the header can't be read; if it fails authentication, a {@link DecryptionFailedEvent} is sent first
	 */
	synchronized FileHeader get(ChunkIO ciphertext) throws IOException {
		if (header == null) {
			loadExisting(ciphertext);
		}
		return header;
	}

	/**
	 * Replaces the header with a new one (new content key), which is not yet persisted.
	 */
	public synchronized void createNew() {
		header = cryptor.fileHeaderCryptor().create();
		encryptedHeader = cryptor.fileHeaderCryptor().encryptHeader(header).asReadOnlyBuffer();
		persisted = false;
	}

	/**
	 * @return the encrypted header that {@link #createNew()} made, {@code headerSize()} bytes from position 0 in a buffer of its own
	 */
	public synchronized ByteBuffer getEncrypted() {
		return encryptedHeader.duplicate().rewind();
	}

	/**
	 * @return false only for a new header that has not been written to the ciphertext file yet
	 */
	public synchronized boolean isPersisted() {
		return persisted;
	}

	/**
	 * Notes that the header has been written to the ciphertext file.
	 */
	public synchronized void markPersisted() {
		persisted = true;
	}

	private void loadExisting(ChunkIO ciphertext) throws IOException {
		Path ciphertextPath = path.get();
		ByteBuffer buffer = ByteBuffer.allocate(cryptor.fileHeaderCryptor().headerSize());
		ciphertext.read(buffer, 0);
		if (buffer.hasRemaining()) {
			throw new IOException("Ciphertext file too short to hold a file header: " + ciphertextPath);
		}
		buffer.flip();
		try {
			header = cryptor.fileHeaderCryptor().decryptHeader(buffer.asReadOnlyBuffer());
		} catch (AuthenticationFailedException e) {
			eventConsumer.accept(new DecryptionFailedEvent(ciphertextPath, e));
			throw new IOException("Failed to decrypt the file header of " + ciphertextPath, e);
		}
		encryptedHeader = buffer.asReadOnlyBuffer();
	}

}
