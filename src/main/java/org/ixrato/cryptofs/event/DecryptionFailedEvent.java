package org.ixrato.cryptofs.event;

import org.ixrato.cryptolib.api.AuthenticationFailedException;

import java.nio.file.Path;
import java.time.Instant;

/**
 * A file header or chunk failed its authentication while it was read.
 *
 * @param ciphertextPath the ciphertext file that failed
 * @param e the failure
 */
public record DecryptionFailedEvent(Instant timestamp, Path ciphertextPath, AuthenticationFailedException e) implements FilesystemEvent {

	public DecryptionFailedEvent(Path ciphertextPath, AuthenticationFailedException e) {
		this(Instant.now(), ciphertextPath, e);
	}

	@Override
	public Instant getTimestamp() {
		return timestamp;
	}
}
