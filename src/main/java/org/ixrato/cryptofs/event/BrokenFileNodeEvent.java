package org.ixrato.cryptofs.event;

import java.nio.file.Path;
import java.time.Instant;

/**
 * A node folder lacks the file that tells what it is (dir.c9r, symlink.c9r or contents.c9r).
 *
 * @param cleartextPath the cleartext path of the node
 * @param ciphertextPath the ciphertext path of the node
 */
public record BrokenFileNodeEvent(Instant timestamp, Path cleartextPath, Path ciphertextPath) implements FilesystemEvent {

	public BrokenFileNodeEvent(Path cleartextPath, Path ciphertextPath) {
		this(Instant.now(), cleartextPath, ciphertextPath);
	}

	@Override
	public Instant getTimestamp() {
		return timestamp;
	}
}
