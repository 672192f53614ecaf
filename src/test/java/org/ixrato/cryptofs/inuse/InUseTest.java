/*
 * Checks the in-use markers: while a writable channel is open under an owner name, a .c9u file
 * sits beside the file's node, moves with it and is removed when the last writable channel closes.
 * A vault copy made while alice's marker exists shows that another owner is refused writing,
 * deleting and moving with FileAlreadyInUseException and a FileIsInUseEvent. Neither a stale nor
 * an unreadable marker blocks, and without an owner no marker is written. Every file system is
 * opened through open, which shares one events list and records the instance so tearDown closes
 * it; the vault and copy folders are separate temp dirs.
 */
package org.ixrato.cryptofs.inuse;

import org.ixrato.cryptofs.CryptoFileSystem;
import org.ixrato.cryptofs.CryptoFileSystemProperties;
import org.ixrato.cryptofs.CryptoFileSystemProvider;
import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptofs.event.FileIsInUseEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.CryptorProvider;
import org.ixrato.cryptolib.api.KeyFile;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import static java.nio.file.StandardOpenOption.CREATE;
import static java.nio.file.StandardOpenOption.READ;
import static java.nio.file.StandardOpenOption.WRITE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class InUseTest {

	@TempDir
	Path vault;
	@TempDir
	Path copy;
	private final List<FilesystemEvent> events = new ArrayList<>();
	private final List<CryptoFileSystem> opened = new ArrayList<>();
	private CryptoFileSystem fs;

	@BeforeEach
	public void setup() throws IOException {
		CryptoFileSystemProvider.initialize(vault, props(null).build());
		fs = open(vault, "alice");
	}

	@AfterEach
	public void tearDown() throws IOException {
		for (CryptoFileSystem f : opened) {
			f.close();
		}
	}

	private static CryptoFileSystemProperties.Builder props(String owner) {
		return CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("pw").withOwner(owner);
	}

	private CryptoFileSystem open(Path path, String owner) throws IOException {
		// Every instance reports into the same events list.
		CryptoFileSystem f = CryptoFileSystemProvider.newFileSystem(path, props(owner).withFilesystemEventConsumer(events::add).build());
		opened.add(f);
		return f;
	}

	private static List<Path> find(Path root, String suffix) throws IOException {
		try (Stream<Path> s = Files.walk(root)) {
			return s.filter(p -> p.getFileName().toString().endsWith(suffix)).toList();
		}
	}

	private static String base(Path p) {
		String name = p.getFileName().toString();
		// Cuts the four-character extension but keeps the full path, so nodes and markers of one
		// file compare as equal strings.
		return p.resolveSibling(name.substring(0, name.length() - 4)).toString();
	}

	/**
	 * The base names of the file nodes: {@code x.c9r} files and {@code h.c9s} folders.
	 */
	private List<String> nodes(Path root) throws IOException {
		try (Stream<Path> s = Files.walk(root.resolve("d"))) {
			// && binds tighter than ||: keeps .c9s folders, plus .c9r entries that are not inside
			// a .c9s folder and not dirid.c9r.
			return s.filter(p -> p.toString().endsWith(".c9s") && Files.isDirectory(p) || p.toString().endsWith(".c9r") && !p.getParent().toString().endsWith(".c9s") && !p.endsWith("dirid.c9r")) //
					.map(InUseTest::base).sorted().toList();
		}
	}

	private List<String> markers(Path root) throws IOException {
		return find(root, ".c9u").stream().map(InUseTest::base).sorted().toList();
	}

	private FileChannel write(CryptoFileSystem f, String path) throws IOException {
		FileChannel ch = FileChannel.open(f.getPath(path), CREATE, WRITE);
		// Writes four bytes and returns the open channel; the caller closes it.
		ch.write(ByteBuffer.wrap("data".getBytes()));
		return ch;
	}

	@Test
	public void markerBesideNodeWhileAWritableChannelIsOpen() throws IOException {
		FileChannel ch = write(fs, "/a.txt");
		// One marker per node, with matching base names.
		assertEquals(nodes(vault), markers(vault));
		assertEquals(1, markers(vault).size());
		try (Stream<Path> s = Files.list(fs.getPath("/"))) {
			assertEquals(List.of("a.txt"), s.map(p -> p.getFileName().toString()).toList());
		}
		FileChannel second = FileChannel.open(fs.getPath("/a.txt"), WRITE);
		// The second writable channel is still open, so the marker stays.
		ch.close();
		assertEquals(nodes(vault), markers(vault));
		FileChannel reader = FileChannel.open(fs.getPath("/a.txt"), READ);
		second.close();
		// Closing the last writable channel removes the marker even though a read channel is still
		// open.
		assertEquals(List.of(), find(vault, ".c9u"));
		reader.close();
		assertEquals(List.of(), find(vault, ".c9u"));
		assertEquals("data", Files.readString(fs.getPath("/a.txt")));
	}

	@Test
	public void markerFollowsAMoveAndMarksAShortenedNodeBesideItsFolder() throws IOException {
		// A 251-character name gets a shortened .c9s node.
		String longName = "/" + "x".repeat(250);
		try (FileChannel ch = write(fs, "/a.txt"); FileChannel ch2 = write(fs, longName)) {
			Files.move(fs.getPath("/a.txt"), fs.getPath("/b.txt"));
			Files.move(fs.getPath(longName), fs.getPath("/c.txt"));
			ch2.write(ByteBuffer.wrap("more".getBytes()));
			// The long name is free again after the move above, so a.txt's channel now belongs to
			// a shortened node.
			Files.move(fs.getPath("/b.txt"), fs.getPath(longName));
			assertEquals(2, markers(vault).size());
			// A shortened node's marker sits beside its .c9s folder, not inside it.
			assertTrue(markers(vault).stream().anyMatch(m -> Files.isDirectory(Path.of(m + ".c9s"))));
			assertEquals(nodes(vault), markers(vault));
		}
		assertEquals(List.of(), find(vault, ".c9u"));
		assertEquals("data", Files.readString(fs.getPath(longName)));
		// Each channel kept writing to its file through the moves: "data" under the long name,
		// "datamore" under c.txt.
		assertEquals("datamore", Files.readString(fs.getPath("/c.txt")));
	}

	@Test
	public void anotherOwnerIsRefusedWhileTheMarkerIsFreshButNotTheSameOwner() throws IOException {
		try (FileChannel ch = write(fs, "/a.txt")) {
			// The whole tree is copied while alice's channel is open, so the copy holds her
			// marker; parents are walked before children, and REPLACE_EXISTING covers the existing
			// copy root.
			Files.walk(vault).forEach(p -> {
				try {
					Files.copy(p, copy.resolve(vault.relativize(p).toString()), StandardCopyOption.REPLACE_EXISTING);
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			});
		}
		CryptoFileSystem bob = open(copy, "bob");
		Path file = bob.getPath("/a.txt");
		assertThrows(FileAlreadyInUseException.class, () -> Files.writeString(file, "bob"));
		assertThrows(FileAlreadyInUseException.class, () -> Files.delete(file));
		assertThrows(FileAlreadyInUseException.class, () -> Files.move(file, bob.getPath("/b.txt")));
		// One event per refused call, each naming alice and the cleartext path.
		assertEquals(3, events.size());
		for (FilesystemEvent e : events) {
			FileIsInUseEvent inUse = assertInstanceOf(FileIsInUseEvent.class, e);
			assertEquals("alice", inUse.owner());
			assertEquals(file, inUse.cleartextPath());
		}
		assertTrue(Files.exists(file));
		assertTrue(Files.notExists(bob.getPath("/b.txt")));
		// The refusals left alice's marker in place.
		assertEquals(1, find(copy, ".c9u").size());
		bob.close();
		// The same owner is not refused by her own marker, and her finished write leaves no
		// marker.
		CryptoFileSystem alice = open(copy, "alice");
		Files.writeString(alice.getPath("/a.txt"), "again");
		assertEquals("again", Files.readString(alice.getPath("/a.txt")));
		assertEquals(List.of(), find(copy, ".c9u"));
		Files.move(alice.getPath("/a.txt"), alice.getPath("/b.txt"));
		Files.delete(alice.getPath("/b.txt"));
	}

	@Test
	public void staleOrUnreadableMarkerOfAnotherOwnerDoesNotBlock() throws Exception {
		Files.writeString(fs.getPath("/a.txt"), "x");
		// a.txt is the only node, so the first entry is its base.
		Path node = Path.of(nodes(vault).get(0) + ".c9r");
		// a marker of bob written six minutes ago (the plain way would be to wait out the stale time)
		Cryptor cryptor = new CryptorProvider(new SecureRandom()).createFromKeyFile(KeyFile.parse(Files.readAllBytes(vault.resolve(Constants.MASTERKEY_FILE_NAME))), "pw", Constants.VAULT_VERSION);
		// Bob's marker is written with a clock six minutes in the past, so it counts as stale
		// without waiting.
		RealInUseManager stale = new RealInUseManager("bob", cryptor, Clock.fixed(Instant.now().minus(Duration.ofMinutes(6)), ZoneOffset.UTC));
		stale.use(node);
		byte[] marker = Files.readAllBytes(Path.of(nodes(vault).get(0) + ".c9u"));
		stale.close();
		cryptor.destroy();
		// Bob's marker is put back before each of alice's write, move and delete.
		Files.write(Path.of(nodes(vault).get(0) + ".c9u"), marker);
		Files.writeString(fs.getPath("/a.txt"), "alice");
		assertEquals("alice", Files.readString(fs.getPath("/a.txt")));
		Files.write(Path.of(nodes(vault).get(0) + ".c9u"), marker);
		Files.move(fs.getPath("/a.txt"), fs.getPath("/b.txt"));
		// After the move, the only node is b.txt's; an unreadable marker beside it does not block
		// the delete.
		Files.writeString(Path.of(nodes(vault).get(0) + ".c9u"), "garbage");
		Files.delete(fs.getPath("/b.txt"));
		// Neither the stale marker nor the unreadable one made any call report the file as in use.
		assertEquals(List.of(), events);
	}

	@Test
	public void withoutAnOwnerNothingIsWritten() throws IOException {
		fs.close();
		fs = open(vault, null);
		try (FileChannel ch = write(fs, "/a.txt")) {
			// With a null owner the open channel writes no marker.
			assertEquals(List.of(), find(vault, ".c9u"));
		}
		assertEquals("data", Files.readString(fs.getPath("/a.txt")));
	}
}
