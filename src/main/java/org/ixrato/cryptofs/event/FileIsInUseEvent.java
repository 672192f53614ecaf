package org.ixrato.cryptofs.event;

import java.nio.file.Path;
import java.time.Instant;

/**
 * A file could not be opened for writing, deleted or moved, since another owner uses it.
 *
 * @param cleartextPath the cleartext path of the file
 * @param ciphertextPath the ciphertext path of the file
 * @param owner the owner that uses it
 * @param lastUpdated when that owner last refreshed its use
 */
public record FileIsInUseEvent(Instant timestamp, Path cleartextPath, Path ciphertextPath, String owner, Instant lastUpdated) implements FilesystemEvent {

	public FileIsInUseEvent(Path cleartextPath, Path ciphertextPath, String owner, Instant lastUpdated) {
		this(Instant.now(), cleartextPath, ciphertextPath, owner, lastUpdated);
	}

	@Override
	public Instant getTimestamp() {
		return timestamp;
	}
}
