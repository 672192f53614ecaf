/*
 * Checks that file content is encrypted on disk and reads back exactly, through each stream and
 * channel API, including reads and writes across 32 KiB chunk borders, truncation, append, and two
 * channels on one file. It also checks that damaged ciphertext gives an IOException and a
 * DecryptionFailedEvent, and that a read-only vault refuses every write. setup initializes the
 * vault without an event consumer and opens it with one that records into events. Test data comes
 * from bytes, which is deterministic per seed, so expected content can be rebuilt instead of kept.
 */
package org.ixrato.cryptofs.fh;

import org.ixrato.cryptofs.CryptoFileSystem;
import org.ixrato.cryptofs.CryptoFileSystemProperties;
import org.ixrato.cryptofs.CryptoFileSystemProvider;
import org.ixrato.cryptofs.event.DecryptionFailedEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.SeekableByteChannel;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.ReadOnlyFileSystemException;
import java.nio.file.attribute.FileTime;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.nio.file.StandardOpenOption.*;
import static org.junit.jupiter.api.Assertions.*;

public class FileContentTest {

	/**
	 * The chunk size the offsets below aim at, so that reads and writes straddle chunk borders.
	 */
	private static final int CHUNK = 32 * 1024;

	@TempDir
	Path vault;
	private final List<FilesystemEvent> events = new ArrayList<>();
	private CryptoFileSystem fs;

	@BeforeEach
	public void setup() throws IOException {
		CryptoFileSystemProvider.initialize(vault, CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("pw").build());
		fs = CryptoFileSystemProvider.newFileSystem(vault, CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("pw").withFilesystemEventConsumer(events::add).build());
	}

	@AfterEach
	public void teardown() throws IOException {
		fs.close();
	}

	@Test
	public void writeAndReadBackEncrypted() throws IOException {
		// Sizes cover a small file, exactly one chunk, two chunks plus 5 bytes and one chunk plus
		// 1 byte; each seed differs, so contents differ.
		byte[][] data = {bytes(10, 1), bytes(CHUNK, 2), bytes(2 * CHUNK + 5, 3), bytes(CHUNK + 1, 4)};
		Files.write(fs.getPath("/a"), data[0]);
		try (OutputStream out = Files.newOutputStream(fs.getPath("/b"))) {
			out.write(data[1]);
		}
		try (SeekableByteChannel ch = Files.newByteChannel(fs.getPath("/c"), CREATE_NEW, WRITE)) {
			ch.write(ByteBuffer.wrap(data[2]));
		}
		try (FileChannel ch = FileChannel.open(fs.getPath("/d"), CREATE, WRITE)) {
			ch.write(ByteBuffer.wrap(data[3]));
		}
		for (int i = 0; i < data.length; i++) {
			// Files are named a, b, c, d by their index in data.
			Path p = fs.getPath("/" + (char) ('a' + i));
			assertArrayEquals(data[i], Files.readAllBytes(p));
			try (InputStream in = Files.newInputStream(p)) {
				assertArrayEquals(data[i], in.readAllBytes());
			}
			assertEquals(data[i].length, Files.size(p));
		}
		List<Path> files = ciphertextFiles();
		assertEquals(4, files.size());
		// Both lists are sorted, so the i-th smallest ciphertext is paired with the i-th smallest
		// cleartext; each must be more than 16 bytes larger.
		long[] sizes = files.stream().mapToLong(f -> f.toFile().length()).sorted().toArray();
		long[] clear = Stream.of(data).mapToLong(d -> d.length).sorted().toArray();
		for (int i = 0; i < sizes.length; i++) {
			assertTrue(sizes[i] > clear[i] + 16, "header and chunk overhead");
		}
		try (Stream<Path> all = Files.walk(vault)) {
			for (Path f : all.filter(Files::isRegularFile).toList()) {
				byte[] disk = Files.readAllBytes(f);
				for (byte[] d : data) {
					// The first 10 bytes of every cleartext must not occur in any file of the
					// vault.
					assertFalse(contains(disk, Arrays.copyOf(d, 10)), "cleartext in " + f);
				}
			}
		}
		// a channel opened before its file is deleted still reads the content
		Path kept = Files.writeString(fs.getPath("/kept.txt"), "still here");
		try (FileChannel ch = FileChannel.open(kept, READ)) {
			// The node is deleted while the channel is open; the channel still reads its 10 bytes.
			Files.delete(kept);
			ByteBuffer buf = ByteBuffer.allocate(20);
			ch.read(buf);
			assertEquals("still here", new String(buf.array(), 0, buf.position(), UTF_8));
		}
		// DELETE_ON_CLOSE leaves nothing of a file with a shortened name on disk
		List<Path> before = allCiphertext();
		// A 204-character name gets a shortened node; DELETE_ON_CLOSE must remove that node
		// entirely, not only its content.
		try (FileChannel ch = FileChannel.open(fs.getPath("/" + "t".repeat(200) + ".tmp"), CREATE_NEW, WRITE, DELETE_ON_CLOSE)) {
			ch.write(ByteBuffer.wrap(data[0]));
		}
		// Both walks are sorted, so an equal list means the vault tree is exactly as before.
		assertEquals(before, allCiphertext());
		events.clear();
		try (Stream<Path> listed = Files.list(fs.getPath("/"))) {
			// a, b, c and d remain; kept.txt and the temporary file are gone, and no broken node
			// or conflict raised an event.
			assertEquals(4, listed.count());
		}
		assertEquals(List.of(), events);
	}

	@Test
	public void randomAccessAcrossChunkBorders() throws IOException {
		Path p = fs.getPath("/f");
		byte[] expected = new byte[3 * CHUNK + 100];
		try (FileChannel ch = FileChannel.open(p, CREATE_NEW, READ, WRITE)) {
			byte[] first = bytes(CHUNK + 200, 5);
			ch.write(ByteBuffer.wrap(first));
			System.arraycopy(first, 0, expected, 0, first.length);
			ByteBuffer buf = ByteBuffer.allocate(16);
			// A 16-byte read from CHUNK - 8 takes its last 8 bytes from the second chunk.
			ch.position(CHUNK - 8).read(buf);
			assertArrayEquals(Arrays.copyOfRange(first, CHUNK - 8, CHUNK + 8), buf.array());
			assertEquals(CHUNK + 8, ch.position());
			// An absolute read leaves the position at CHUNK + 8.
			assertEquals(16, ch.read(buf.clear(), CHUNK - 4));
			assertArrayEquals(Arrays.copyOfRange(first, CHUNK - 4, CHUNK + 12), buf.array());
			byte[] mid = bytes(6, 6);
			// Six bytes written at CHUNK - 3 straddle the border: three end the first chunk and
			// three start the second.
			ch.write(ByteBuffer.wrap(mid), CHUNK - 3);
			System.arraycopy(mid, 0, expected, CHUNK - 3, 6);
			byte[] tail = bytes(100, 7);
			// Writing at 3 * CHUNK, past the end at CHUNK + 200, leaves a gap that reads as zeros,
			// like the untouched part of expected; the size becomes 3 * CHUNK + 100.
			ch.write(ByteBuffer.wrap(tail), 3 * CHUNK);
			System.arraycopy(tail, 0, expected, 3 * CHUNK, 100);
			assertEquals(expected.length, ch.size());
			// A read at the end returns -1.
			assertEquals(-1, ch.read(buf.clear(), expected.length));
		}
		assertArrayEquals(expected, Files.readAllBytes(p));
		try (FileChannel ch = FileChannel.open(p, READ, WRITE)) {
			ch.position(2 * CHUNK + 10);
			// Truncating below the position moves the position to the new size: 2 * CHUNK + 10
			// becomes CHUNK + 50.
			ch.truncate(CHUNK + 50);
			assertEquals(CHUNK + 50, ch.size());
			assertEquals(CHUNK + 50, ch.position());
		}
		assertArrayEquals(Arrays.copyOf(expected, CHUNK + 50), Files.readAllBytes(p));
		byte[] more = bytes(CHUNK, 8);
		// APPEND writes at the end, so the file becomes 2 * CHUNK + 50 bytes.
		try (FileChannel ch = FileChannel.open(p, APPEND)) {
			ch.write(ByteBuffer.wrap(more));
		}
		byte[] appended = Arrays.copyOf(expected, 2 * CHUNK + 50);
		System.arraycopy(more, 0, appended, CHUNK + 50, CHUNK);
		assertArrayEquals(appended, Files.readAllBytes(p));
		Files.write(p, bytes(3, 9), WRITE, TRUNCATE_EXISTING);
		assertArrayEquals(bytes(3, 9), Files.readAllBytes(p));
		assertThrows(FileAlreadyExistsException.class, () -> Files.newByteChannel(p, CREATE_NEW, WRITE));
		// CREATE needs WRITE; with READ alone it is ignored, so the missing file gives
		// NoSuchFileException.
		assertThrows(NoSuchFileException.class, () -> FileChannel.open(fs.getPath("/g"), READ, CREATE));
		// Unflushed data of the writer counts in the size seen by a second channel and by
		// Files.size.
		try (FileChannel w = FileChannel.open(p, WRITE); FileChannel r = FileChannel.open(p, READ)) {
			w.write(ByteBuffer.wrap(bytes(CHUNK + 7, 10)));
			assertEquals(CHUNK + 7, r.size());
			assertEquals(CHUNK + 7, Files.size(p));
		}
	}

	@Test
	public void twoChannelsShareContentAndLastCloseStampsTime() throws Exception {
		Path p = fs.getPath("/f");
		Files.write(p, bytes(10, 1));
		Path ciphertext = ciphertextFiles().get(0);
		// The node's time is set to the epoch, so any stamp by the close is plain to see.
		Files.setLastModifiedTime(ciphertext, FileTime.fromMillis(0));
		Instant before = Instant.now();
		byte[] a = bytes(CHUNK + 10, 2);
		byte[] b = bytes(20, 3);
		Instant afterWrites;
		try (FileChannel ch1 = FileChannel.open(p, READ, WRITE); FileChannel ch2 = FileChannel.open(p, READ, WRITE)) {
			ch1.write(ByteBuffer.wrap(a));
			ByteBuffer buf = ByteBuffer.allocate(a.length);
			// ch2 reads ch1's bytes before any flush, so both channels share one content.
			ch2.read(buf, 0);
			assertArrayEquals(a, buf.array());
			// 20 bytes from CHUNK - 15 overwrite the last 15 bytes of the first chunk and the
			// first 5 of the second.
			ch2.write(ByteBuffer.wrap(b), CHUNK - 15);
			afterWrites = Instant.now();
			assertEquals(a.length, ch1.size());
			buf = ByteBuffer.allocate(20);
			ch1.read(buf, CHUNK - 15);
			assertArrayEquals(b, buf.array());
			try (InputStream in = Files.newInputStream(p)) {
				assertEquals(a.length, in.readAllBytes().length);
			}
		}
		// Merges b into a to form the expected content after both channels close.
		System.arraycopy(b, 0, a, CHUNK - 15, 20);
		assertArrayEquals(a, Files.readAllBytes(p));
		Instant stamped = Files.getLastModifiedTime(ciphertext).toInstant();
		// The stamp may be at most one second before the test's start.
		assertFalse(stamped.isBefore(before.minusSeconds(1)), stamped + " before " + before);
		assertFalse(stamped.isAfter(afterWrites), "stamped with the time of the last write, not of the close");
		assertEquals(stamped, Files.getLastModifiedTime(p).toInstant());
		// threads that open and close channels of one file, or read one link, don't get a file that is closing
		Path link = Files.createSymbolicLink(fs.getPath("/link"), p);
		// Two threads each open and close a channel and read the link 300 times, so opens race
		// with closes of the same file.
		Callable<Object> openAndClose = () -> {
			for (int i = 0; i < 300; i++) {
				FileChannel.open(p, READ).close();
				Files.readSymbolicLink(link);
			}
			return null;
		};
		ExecutorService threads = Executors.newFixedThreadPool(2);
		try {
			for (Future<Object> done : threads.invokeAll(List.of(openAndClose, openAndClose))) {
				// get rethrows a task's exception as ExecutionException, failing the test.
				done.get();
			}
		} finally {
			threads.shutdown();
		}
	}

	@Test
	public void tamperedChunkOrHeaderFailsWithEvent() throws IOException {
		Path p = fs.getPath("/f");
		byte[] data = bytes(2 * CHUNK + 10, 1);
		Files.write(p, data);
		Path ciphertext = ciphertextFiles().get(0);
		byte[] original = Files.readAllBytes(ciphertext);
		// One bit is flipped near the end, in the last chunk, then near the start, in the header.
		for (int offset : new int[] {original.length - 5, 5}) {
			byte[] tampered = original.clone();
			tampered[offset] ^= 1;
			Files.write(ciphertext, tampered);
			events.clear();
			assertThrows(IOException.class, () -> Files.readAllBytes(p));
			// The event must name the damaged node.
			assertTrue(events.stream().anyMatch(e -> e instanceof DecryptionFailedEvent d && d.ciphertextPath().equals(ciphertext)), "event for offset " + offset);
		}
		// Once the original bytes are back, the file reads as written.
		Files.write(ciphertext, original);
		assertArrayEquals(data, Files.readAllBytes(p));
	}

	@Test
	public void invalidOptionsAndReadonlyVault() throws IOException {
		Path p = fs.getPath("/f");
		Files.write(p, bytes(10, 1));
		// READ with APPEND, and APPEND with TRUNCATE_EXISTING, are combinations the channel API
		// rejects.
		assertThrows(IllegalArgumentException.class, () -> Files.newByteChannel(p, READ, APPEND));
		assertThrows(IllegalArgumentException.class, () -> Files.newByteChannel(p, APPEND, TRUNCATE_EXISTING));
		fs.close();
		fs = CryptoFileSystemProvider.newFileSystem(vault, CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("pw").withReadonlyFlag().build());
		Path q = fs.getPath("/f");
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.write(q, bytes(3, 2)));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.newOutputStream(fs.getPath("/new")));
		assertThrows(ReadOnlyFileSystemException.class, () -> FileChannel.open(q, WRITE));
		// DELETE_ON_CLOSE is refused on a read-only vault even for a read channel.
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.newByteChannel(q, READ, DELETE_ON_CLOSE));
		// None of the refused calls changed the content.
		assertArrayEquals(bytes(10, 1), Files.readAllBytes(q));
	}

	private static byte[] bytes(int n, int seed) {
		byte[] b = new byte[n];
		// A seeded Random gives the same n bytes for the same seed, so expected data can be
		// rebuilt.
		new Random(seed).nextBytes(b);
		return b;
	}

	private static boolean contains(byte[] haystack, byte[] needle) {
		// Tries every start at which needle fits wholly in haystack.
		for (int i = 0; i + needle.length <= haystack.length; i++) {
			if (Arrays.equals(haystack, i, i + needle.length, needle, 0, needle.length)) {
				return true;
			}
		}
		return false;
	}

	private List<Path> allCiphertext() throws IOException {
		try (Stream<Path> all = Files.walk(vault.resolve("d"))) {
			// Sorted, so two walks of the same tree compare equal as lists.
			return all.sorted().toList();
		}
	}

	private List<Path> ciphertextFiles() throws IOException {
		try (Stream<Path> all = Files.walk(vault.resolve("d"))) {
			// dirid.c9r is left out, so only the files' ciphertext counts.
			return all.filter(f -> Files.isRegularFile(f) && !f.getFileName().toString().equals("dirid.c9r")).toList();
		}
	}

}
