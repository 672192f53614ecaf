package org.ixrato.cryptofs.event;

import java.nio.file.Path;
import java.time.Instant;

/**
 * A sync-conflict copy was renamed to a free cleartext name.
 *
 * @param canonicalCleartextPath the cleartext path of the original node
 * @param conflictingCiphertextPath the ciphertext path of the conflict copy before it was renamed
 * @param resolvedCleartextPath the cleartext path that the copy now has
 * @param resolvedCiphertextPath the ciphertext path that the copy now has
 */
public record ConflictResolvedEvent(Instant timestamp, Path canonicalCleartextPath, Path conflictingCiphertextPath, Path resolvedCleartextPath, Path resolvedCiphertextPath) implements FilesystemEvent {

	public ConflictResolvedEvent(Path canonicalCleartextPath, Path conflictingCiphertextPath, Path resolvedCleartextPath, Path resolvedCiphertextPath) {
		this(Instant.now(), canonicalCleartextPath, conflictingCiphertextPath, resolvedCleartextPath, resolvedCiphertextPath);
	}

	@Override
	public Instant getTimestamp() {
		return timestamp;
	}
}
