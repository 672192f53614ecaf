package org.ixrato.cryptofs.event;

import java.nio.file.Path;
import java.time.Instant;

/**
 * A sync-conflict copy could not be resolved.
 *
 * @param canonicalCleartextPath the cleartext path of the original node
 * @param conflictingCiphertextPath the ciphertext path of the conflict copy
 * @param reason why it failed
 */
public record ConflictResolutionFailedEvent(Instant timestamp, Path canonicalCleartextPath, Path conflictingCiphertextPath, Exception reason) implements FilesystemEvent {

	public ConflictResolutionFailedEvent(Path canonicalCleartextPath, Path conflictingCiphertextPath, Exception reason) {
		this(Instant.now(), canonicalCleartextPath, conflictingCiphertextPath, reason);
	}

	@Override
	public Instant getTimestamp() {
		return timestamp;
	}
}
