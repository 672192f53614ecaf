package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptofs.event.BrokenDirFileEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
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
		byte[] dirId;
		try (InputStream in = Files.newInputStream(dirFilePath)) {
			dirId = in.readNBytes(Constants.MAX_DIR_ID_LENGTH + 1);
		}
		if (dirId.length == 0 || dirId.length > Constants.MAX_DIR_ID_LENGTH) {
			eventConsumer.accept(new BrokenDirFileEvent(dirFilePath));
			throw new IOException("Invalid directory file (empty or longer than " + Constants.MAX_DIR_ID_LENGTH + " bytes): " + dirFilePath);
		}
		return new String(dirId, UTF_8);
	}

}
