/*
 * Checks how listings of the crypto file system turn entries of a ciphertext folder into cleartext
 * names: entries that are not nodes are dropped, conflict copies are renamed or removed, and
 * broken nodes are left out with an event. Deletion is also checked, which must ignore such
 * entries yet refuse when a real child exists. setUp builds properties that feed every filesystem
 * event into the events list, initializes the vault, and records the root's ciphertext folder
 * before opening, while it is the only one. The helpers work on the ciphertext side: ctDirs finds
 * the d/XX/YYYY folders, and node maps a cleartext name back to its entry by decrypting each name
 * with fs.getCleartextName.
 */
package org.ixrato.cryptofs.dir;

import org.ixrato.cryptofs.CryptoFileSystem;
import org.ixrato.cryptofs.CryptoFileSystemProperties;
import org.ixrato.cryptofs.CryptoFileSystemProvider;
import org.ixrato.cryptofs.event.BrokenFileNodeEvent;
import org.ixrato.cryptofs.event.ConflictResolutionFailedEvent;
import org.ixrato.cryptofs.event.ConflictResolvedEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

class DirectoryListingTest {

	@TempDir
	Path vault;
	private final List<FilesystemEvent> events = new CopyOnWriteArrayList<>();
	private CryptoFileSystemProperties props;
	private CryptoFileSystem fs;
	private Path rootCt;

	@BeforeEach
	void setUp() throws IOException {
		props = CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("pw").withFilesystemEventConsumer(events::add).build();
		CryptoFileSystemProvider.initialize(vault, props);
		// Right after initialize only the root directory exists, so the first ciphertext folder is
		// its own.
		rootCt = ctDirs().get(0);
		fs = CryptoFileSystemProvider.newFileSystem(vault, props);
	}

	@AfterEach
	void tearDown() throws IOException {
		fs.close();
	}

	/** the ciphertext folders d/XX/YYYY... */
	private List<Path> ctDirs() throws IOException {
		// A depth of 2 below d yields d, d/XX and d/XX/YYYY; a name count of 3 relative to the
		// vault keeps only the last.
		try (Stream<Path> s = Files.walk(vault.resolve("d"), 2)) {
			return s.filter(p -> vault.relativize(p).getNameCount() == 3).toList();
		}
	}

	/** the ciphertext folder of the only directory besides the root */
	private Path subCtDir() throws IOException {
		List<Path> dirs = ctDirs().stream().filter(p -> !p.equals(rootCt)).toList();
		// Fails loudly if a test left more than one non-root directory, since the caller could not
		// tell them apart.
		assertEquals(1, dirs.size());
		return dirs.get(0);
	}

	/** the node in the root's ciphertext folder that decrypts to name */
	private Path node(String name) throws IOException {
		try (Stream<Path> s = Files.list(rootCt)) {
			return s.filter(p -> {
				try {
					// Entries whose names don't decrypt throw; treating them as non-matches lets
					// the search pass over junk files.
					return name.equals(fs.getCleartextName(p));
				} catch (IOException | IllegalArgumentException e) {
					return false;
				}
			}).findAny().orElseThrow();
		}
	}

	private Set<String> list(String dir) throws IOException {
		try (Stream<Path> s = Files.list(fs.getPath(dir))) {
			return s.map(p -> p.getFileName().toString()).collect(Collectors.toSet());
		}
	}

	private Set<String> list(DirectoryStream<Path> stream) throws IOException {
		// The passed stream is closed here as a try resource, so callers may hand in a freshly
		// opened DirectoryStream.
		try (stream) {
			Set<String> names = new HashSet<>();
			stream.forEach(p -> names.add(p.getFileName().toString()));
			return names;
		}
	}

	private static Path conflictCopy(Path node, String suffix) throws IOException {
		String name = node.getFileName().toString();
		// Cuts the four-character extension and appends the suffix, e.g. "X.c9r" with " (1).c9r"
		// gives "X (1).c9r"; the copy has the same content.
		return Files.copy(node, node.resolveSibling(name.substring(0, name.length() - 4) + suffix));
	}

	@Test
	void listsCleartextChildrenWithFilterOrGlobButNoNonNodes() throws IOException {
		String longName = "l".repeat(200) + ".txt";
		Files.writeString(fs.getPath("/a.txt"), "a");
		Files.createDirectory(fs.getPath("/dir"));
		Files.createSymbolicLink(fs.getPath("/link"), fs.getPath("a.txt"));
		Files.writeString(fs.getPath("/" + longName), "l");
		// A 204-character name is stored as a shortened node, which ends in .c9s.
		assertTrue(node(longName).getFileName().toString().endsWith(".c9s"));
		// Three entries that are not nodes: a lone .c9u marker, a file without a node extension,
		// and a .c9r whose name does not decrypt; none may be listed.
		Files.createFile(rootCt.resolve("QUJDRA.c9u"));
		Files.createFile(rootCt.resolve("junk.txt"));
		Files.createFile(rootCt.resolve("nodecrypt.c9r"));

		assertEquals(Set.of("a.txt", "dir", "link", longName), list("/"));
		assertEquals(Set.of("a.txt", longName), list(Files.newDirectoryStream(fs.getPath("/"), "*.txt")));
		// The filter sees cleartext paths, so Files.isDirectory works on them and selects only
		// "dir".
		assertEquals(Set.of("dir"), list(Files.newDirectoryStream(fs.getPath("/"), Files::isDirectory)));
		assertEquals(Set.of(), list("/dir"));
		try (Stream<Path> s = Files.list(fs.getPath("/"))) {
			// Listed paths belong to the crypto file system and can be read directly.
			assertEquals("a", Files.readString(s.filter(p -> p.endsWith("a.txt")).findAny().orElseThrow()));
		}
	}

	@Test
	void conflictCopiesAreResolvedAndMarkerCopiesRemoved() throws IOException {
		// the original's name fits a .c9r, the free name "c...c (1).txt" of the copy needs a .c9s
		String name = "c".repeat(142) + ".txt", free = "c".repeat(142) + " (1).txt";
		Files.writeString(fs.getPath("/" + name), "hello");
		Path orig = node(name);
		Path copy = conflictCopy(orig, " (1).c9r");
		fs.close(); // a read-only vault lists the original alone and leaves the copy as it is
		fs = CryptoFileSystemProvider.newFileSystem(vault, CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("pw").withReadonlyFlag().build());
		assertEquals(Set.of(name), list("/"));
		assertTrue(Files.exists(copy));
		fs.close();
		fs = CryptoFileSystemProvider.newFileSystem(vault, props);
		// A .c9u beside the original and a copy of that marker are set up; listing must keep the
		// first and remove the second.
		Path marker = Files.createFile(orig.resolveSibling(orig.getFileName().toString().replace(".c9r", ".c9u")));
		Path markerCopy = conflictCopy(marker, " (1).c9u");

		// Listing on a writable vault resolves the copy under the free cleartext name, so both
		// names appear with equal content.
		assertEquals(Set.of(name, free), list("/"));
		assertEquals("hello", Files.readString(fs.getPath("/" + free)));
		assertEquals("hello", Files.readString(fs.getPath("/" + name)));
		// The first event records the new cleartext and ciphertext paths and the copy that was
		// resolved.
		var resolved = assertInstanceOf(ConflictResolvedEvent.class, events.get(0));
		assertEquals(fs.getPath("/" + free), resolved.resolvedCleartextPath());
		assertEquals(node(free), resolved.resolvedCiphertextPath());
		assertTrue(node(free).toString().endsWith(".c9s"));
		assertEquals(copy, resolved.conflictingCiphertextPath());
		assertFalse(Files.exists(copy));
		assertTrue(Files.exists(marker));
		assertFalse(Files.exists(markerCopy));

		// a copy whose original is gone takes the original's name
		Path copy2 = conflictCopy(orig, " (conflicted copy).c9r");
		Files.delete(orig);
		assertEquals(Set.of(name, free), list("/"));
		assertEquals("hello", Files.readString(fs.getPath("/" + name)));
		assertFalse(Files.exists(copy2));
		assertEquals(2, events.size());

		// a directory copy with the original's dir.c9r is a mere duplicate: removed
		Files.createDirectory(fs.getPath("/sub"));
		Path subNode = node("sub");
		// A folder with the copy suffix, holding the same dir.c9r as the original, is treated as a
		// duplicate; it is deleted and gives the third event.
		Path subCopy = Files.createDirectory(subNode.resolveSibling(subNode.getFileName().toString().replace(".c9r", " (1).c9r")));
		Files.copy(subNode.resolve("dir.c9r"), subCopy.resolve("dir.c9r"));
		assertEquals(Set.of(name, free, "sub"), list("/"));
		assertFalse(Files.exists(subCopy));
		assertInstanceOf(ConflictResolvedEvent.class, events.get(2));
	}

	@Test
	void unresolvableConflictCopyIsLeftOutWithEvent() throws IOException {
		// names shortened only beyond 300 characters: the copy's free name "n...n (1)" encrypts to 252 + 4 > 255
		fs.close();
		// Replaces the vault config read at open, so the file system is reopened after writing it.
		Files.writeString(vault.resolve("vault.ixrato"), "format=8\nshorteningThreshold=300\n");
		fs = CryptoFileSystemProvider.newFileSystem(vault, props);
		// A 169-character name still fits a .c9r under the raised threshold, which the copy's free
		// name does not.
		String name = "n".repeat(169);
		Files.writeString(fs.getPath("/" + name), "x");
		Path copy = conflictCopy(node(name), " (1).c9r");

		assertEquals(Set.of(name), list("/"));
		// Listing shows only the original, emits a failure event for the copy and leaves the copy
		// on disk.
		var failed = assertInstanceOf(ConflictResolutionFailedEvent.class, events.get(0));
		assertEquals(copy, failed.conflictingCiphertextPath());
		assertTrue(Files.exists(copy));
	}

	@Test
	void brokenNodesAreLeftOutWithEvent() throws IOException {
		String longName = "l".repeat(200);
		Files.createDirectory(fs.getPath("/gone")); // its ciphertext folder goes: left out, no event
		Path goneCt = subCtDir();
		// dirid.c9r goes first, since Files.delete removes only an empty folder.
		Files.delete(goneCt.resolve("dirid.c9r"));
		Files.delete(goneCt);
		Files.createDirectory(fs.getPath("/dir"));
		Files.writeString(fs.getPath("/" + longName), "x");
		Files.createSymbolicLink(fs.getPath("/link"), fs.getPath("dir"));
		Files.writeString(fs.getPath("/ok"), "x");
		// Each of the three nodes loses the file it needs: dir.c9r of a directory, contents.c9r of
		// the shortened file node, symlink.c9r of the link.
		Files.delete(node("dir").resolve("dir.c9r"));
		Files.delete(node(longName).resolve("contents.c9r"));
		Files.delete(node("link").resolve("symlink.c9r"));

		assertEquals(Set.of("ok"), list("/"));
		// Three broken nodes give three events; the directory whose ciphertext folder vanished
		// gives none.
		assertEquals(3, events.size());
		assertTrue(events.stream().allMatch(BrokenFileNodeEvent.class::isInstance));
		// The event of a shortened node carries its full cleartext name.
		assertTrue(events.stream().anyMatch(e -> ((BrokenFileNodeEvent) e).cleartextPath().equals(fs.getPath("/" + longName))));
	}

	@Test
	void deleteRemovesCiphertextFolderOnlyWithoutCleartextChild() throws IOException {
		Path sub = fs.getPath("/sub");
		Files.createDirectory(sub);
		Path subCt = subCtDir();
		Files.writeString(sub.resolve("f"), "x");
		// A real child blocks deletion, and the refused delete leaves the child readable.
		assertThrows(DirectoryNotEmptyException.class, () -> Files.delete(sub));
		assertEquals("x", Files.readString(sub.resolve("f")));

		Files.delete(sub.resolve("f"));
		// A file without a node extension and a .c9r folder whose name does not decrypt don't
		// count as children, so the delete below goes ahead and removes them.
		Files.createFile(subCt.resolve("junk.txt"));
		Files.createDirectories(subCt.resolve("QUJDRA.c9r/x"));
		Files.delete(sub);
		assertFalse(Files.exists(sub));
		assertFalse(Files.exists(subCt));
		try (Stream<Path> s = Files.list(rootCt)) {
			// Only dirid.c9r remains in the root folder, so the sub directory's node is gone as
			// well as its ciphertext folder.
			assertEquals(List.of(rootCt.resolve("dirid.c9r")), s.toList());
		}
	}
}
