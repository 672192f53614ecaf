package org.ixrato.cryptofs.event;

import java.nio.file.Path;
import java.time.Instant;

/**
 * A dir.c9r file holds no valid directory id (it is empty or too long).
 *
 * @param ciphertextPath the dir.c9r file
 */
public record BrokenDirFileEvent(Instant timestamp, Path ciphertextPath) implements FilesystemEvent {

	public BrokenDirFileEvent(Path ciphertextPath) {
		this(Instant.now(), ciphertextPath);
	}

	@Override
	public Instant getTimestamp() {
		return timestamp;
	}
}
