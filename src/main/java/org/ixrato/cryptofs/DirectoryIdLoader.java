package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptofs.event.BrokenDirFileEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.function.Consumer;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Reads the directory id from a {@code dir.c9r} file.
 */
@CryptoFileSystemScoped
class DirectoryIdLoader {

	private final Consumer<FilesystemEvent> eventConsumer;

	@Inject
	public DirectoryIdLoader(Consumer<FilesystemEvent> eventConsumer) {
		this.eventConsumer = eventConsumer;
	}

	/**
	 * @param dirFilePath a {@code dir.c9r} file
	 * @return the directory id it holds
	 * @throws IOException if it can not be read, or if it is empty or longer than {@link Constants#MAX_DIR_ID_LENGTH}
	 * bytes (then a {@link BrokenDirFileEvent} is sent as well)
	 */
	public String load(Path dirFilePath) throws IOException {
		ByteBuffer buffer = ByteBuffer.allocate(Constants.MAX_DIR_ID_LENGTH + 1);
		try (FileChannel channel = FileChannel.open(dirFilePath, StandardOpenOption.READ)) {
			while (buffer.hasRemaining() && channel.read(buffer) >= 0) {
				// read until the buffer is full or the file ends
			}
		}
		buffer.flip();
		if (!buffer.hasRemaining() || buffer.remaining() > Constants.MAX_DIR_ID_LENGTH) {
			eventConsumer.accept(new BrokenDirFileEvent(dirFilePath));
			throw new IOException("Invalid directory file (empty or longer than " + Constants.MAX_DIR_ID_LENGTH + " bytes): " + dirFilePath);
		}
		return UTF_8.decode(buffer).toString();
	}

}
