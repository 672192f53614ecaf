package org.ixrato.cryptofs.inuse;

import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptolib.api.CryptoException;
import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.FileHeader;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Clock;
import java.time.DateTimeException;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Marks the files that this owner writes with a {@code .c9u} file beside their node, and honours the marks of other owners.
 * <p>
 * A marker holds the owner and the time of its last refresh, encrypted like file content (a file header, then chunk 0).
 * Markers held by this manager are refreshed regularly, well within {@link #STALE_AFTER}; a marker older than that is
 * stale and blocks nobody, since its owner is gone without removing it.
 */
public class RealInUseManager implements InUseManager {

	/**
	 * Age after which a marker no longer counts.
	 */
	private static final Duration STALE_AFTER = Duration.ofMinutes(5);

	/**
	 * Interval at which held markers are written again.
	 */
	private static final Duration REFRESH_INTERVAL = Duration.ofMinutes(1);

	private final String owner;
	private final Cryptor cryptor;
	private final Clock clock;
	private final Object lock = new Object();
	private final Set<MarkerToken> heldTokens = new HashSet<>();
	private ScheduledExecutorService refresher;
	private boolean closed;

	/**
	 * @param owner the name under which this file system marks the files it writes
	 * @param cryptor the vault's cryptor, encrypting and decrypting the markers
	 */
	public RealInUseManager(String owner, Cryptor cryptor) {
		this(owner, cryptor, Clock.systemUTC());
	}

	RealInUseManager(String owner, Cryptor cryptor, Clock clock) {
		this.owner = Objects.requireNonNull(owner);
		this.cryptor = Objects.requireNonNull(cryptor);
		this.clock = Objects.requireNonNull(clock);
	}

	/**
	 * The marker of a node: {@code x.c9r} is marked by {@code x.c9u}, the content file {@code h.c9s/contents.c9r} of a
	 * shortened node by {@code h.c9u} beside the {@code .c9s} folder.
	 *
	 * @param ciphertextPath the ciphertext content file
	 * @return the path of its marker
	 */
	private static Path markerPathOf(Path ciphertextPath) {
		Path node = ciphertextPath;
		Path parent = ciphertextPath.getParent();
		if (parent != null && parent.getFileName() != null //
				&& Constants.CONTENTS_FILE_NAME.equals(ciphertextPath.getFileName().toString()) //
				&& parent.getFileName().toString().endsWith(Constants.DEFLATED_FILE_SUFFIX)) {
			node = parent;
		}
		String nodeName = node.getFileName().toString();
		String baseName;
		if (nodeName.endsWith(Constants.CIPHERTEXT_FILE_SUFFIX)) {
			baseName = nodeName.substring(0, nodeName.length() - Constants.CIPHERTEXT_FILE_SUFFIX.length());
		} else if (nodeName.endsWith(Constants.DEFLATED_FILE_SUFFIX)) {
			baseName = nodeName.substring(0, nodeName.length() - Constants.DEFLATED_FILE_SUFFIX.length());
		} else {
			baseName = nodeName;
		}
		return node.resolveSibling(baseName + Constants.INUSE_FILE_SUFFIX);
	}

	@Override
	public boolean isInUseByOthers(Path ciphertextPath) {
		return getUseInfo(ciphertextPath) //
				.filter(info -> !owner.equals(info.owner())) //
				.filter(info -> !isStale(info)) //
				.isPresent();
	}

	private boolean isStale(UseInfo info) {
		return info.lastUpdated().plus(STALE_AFTER).isBefore(clock.instant());
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * A marker that is missing, cannot be read or does not decrypt gives no info.
	 */
	@Override
	public Optional<UseInfo> getUseInfo(Path ciphertextPath) {
		Path markerPath = markerPathOf(ciphertextPath);
		try {
			return Optional.of(decrypt(Files.readAllBytes(markerPath)));
		} catch (IOException | CryptoException | IllegalArgumentException | DateTimeException e) {
			return Optional.empty();
		}
	}

	private UseInfo decrypt(byte[] marker) {
		int headerSize = cryptor.fileHeaderCryptor().headerSize();
		if (marker.length <= headerSize) {
			throw new IllegalArgumentException("Marker too short");
		}
		FileHeader header = cryptor.fileHeaderCryptor().decryptHeader(ByteBuffer.wrap(marker, 0, headerSize).slice());
		ByteBuffer chunk = ByteBuffer.wrap(marker, headerSize, marker.length - headerSize).slice();
		ByteBuffer cleartext = cryptor.fileContentCryptor().decryptChunk(chunk, 0, header);
		String payload = UTF_8.decode(cleartext).toString();
		int separator = payload.lastIndexOf('\n');
		if (separator < 0) {
			throw new IllegalArgumentException("Malformed marker");
		}
		return new UseInfo(payload.substring(0, separator), Instant.parse(payload.substring(separator + 1)));
	}

	private void writeMarker(Path markerPath) throws IOException {
		String payload = owner + '\n' + clock.instant();
		FileHeader header = cryptor.fileHeaderCryptor().create();
		ByteBuffer encryptedHeader = cryptor.fileHeaderCryptor().encryptHeader(header);
		ByteBuffer encryptedChunk = cryptor.fileContentCryptor().encryptChunk(ByteBuffer.wrap(payload.getBytes(UTF_8)), 0, header);
		byte[] marker = new byte[encryptedHeader.remaining() + encryptedChunk.remaining()];
		int headerLength = encryptedHeader.remaining();
		encryptedHeader.get(marker, 0, headerLength);
		encryptedChunk.get(marker, headerLength, encryptedChunk.remaining());
		Files.write(markerPath, marker);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @throws UncheckedIOException if the marker cannot be written
	 * @throws IllegalStateException if this manager is closed
	 */
	@Override
	public UseToken use(Path ciphertextPath) {
		Path markerPath = markerPathOf(ciphertextPath);
		synchronized (lock) {
			if (closed) {
				throw new IllegalStateException("In-use manager closed");
			}
			try {
				writeMarker(markerPath);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			MarkerToken token = new MarkerToken(markerPath);
			heldTokens.add(token);
			startRefresher();
			return token;
		}
	}

	private void startRefresher() {
		if (refresher == null) {
			refresher = Executors.newSingleThreadScheduledExecutor(runnable -> {
				Thread thread = new Thread(runnable, "in-use marker refresher (" + owner + ")");
				thread.setDaemon(true);
				return thread;
			});
			long interval = REFRESH_INTERVAL.toMillis();
			refresher.scheduleWithFixedDelay(this::refreshAll, interval, interval, TimeUnit.MILLISECONDS);
		}
	}

	private void refreshAll() {
		synchronized (lock) {
			for (MarkerToken token : heldTokens) {
				try {
					writeMarker(token.markerPath);
				} catch (IOException | RuntimeException e) {
					// the marker's folder may be gone meanwhile; the next refresh tries again
				}
			}
		}
	}

	private boolean isHeldByOtherToken(MarkerToken token, Path markerPath) {
		for (MarkerToken other : heldTokens) {
			if (other != token && other.markerPath.equals(markerPath)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Removes every marker still held and stops refreshing.
	 *
	 * @throws IOException if a marker cannot be removed
	 */
	@Override
	public void close() throws IOException {
		List<IOException> failures = new ArrayList<>();
		synchronized (lock) {
			closed = true;
			if (refresher != null) {
				refresher.shutdownNow();
			}
			for (MarkerToken token : new ArrayList<>(heldTokens)) {
				try {
					token.close();
				} catch (UncheckedIOException e) {
					failures.add(e.getCause());
				}
			}
		}
		if (!failures.isEmpty()) {
			IOException first = failures.get(0);
			failures.subList(1, failures.size()).forEach(first::addSuppressed);
			throw first;
		}
	}

	/**
	 * Holds one marker; all state changes happen under the manager's lock.
	 */
	private class MarkerToken implements UseToken {

		private Path markerPath;

		private MarkerToken(Path markerPath) {
			this.markerPath = markerPath;
		}

		@Override
		public void moveTo(Path newCiphertextPath) {
			Path newMarkerPath = markerPathOf(newCiphertextPath);
			synchronized (lock) {
				if (!heldTokens.contains(this) || newMarkerPath.equals(markerPath)) {
					return;
				}
				try {
					writeMarker(newMarkerPath);
					if (!isHeldByOtherToken(this, markerPath)) {
						Files.deleteIfExists(markerPath);
					}
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
				markerPath = newMarkerPath;
			}
		}

		@Override
		public void close() {
			synchronized (lock) {
				if (!heldTokens.remove(this) || isHeldByOtherToken(this, markerPath)) {
					return;
				}
				try {
					Files.deleteIfExists(markerPath);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}
		}
	}
}
