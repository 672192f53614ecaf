/*
 * Sealed event type: only the six listed event types may implement it, each exposing its
 * timestamp.
 */
package org.ixrato.cryptofs.event;

import java.time.Instant;

public sealed interface FilesystemEvent permits DecryptionFailedEvent, ConflictResolvedEvent, ConflictResolutionFailedEvent, BrokenFileNodeEvent, BrokenDirFileEvent, FileIsInUseEvent {

	Instant getTimestamp();
}
