/*
 * Tests the path model and naming layer of the file system on a vault reached through a symbolic
 * link whose name contains a space. Setup points that link at a real folder, initializes the vault
 * and opens it with an event consumer that collects every event into a shared list. Path algebra,
 * glob and regex matchers, and URI round trips need no files. Other tests resolve real paths
 * through links inside the vault and check how long names are shortened. The rest map ciphertext
 * nodes back to cleartext names and check that a broken directory file is reported through the
 * collected events.
 */
package org.ixrato.cryptofs;

import org.ixrato.cryptofs.event.BrokenDirFileEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.net.URI;
import java.nio.file.FileSystemLoopException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.PatternSyntaxException;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.*;

class CryptoPathTest {

	/**
	 * 10 characters repeated 20 times, plus ".txt", make a 204-character name.
	 */
	private static final String LONG_NAME = "long-name-".repeat(20) + ".txt";

	@TempDir
	Path tmp;
	/**
	 * A thread-safe list, so the consumer can add events while tests read or clear the list
	 * without locking.
	 */
	private final List<FilesystemEvent> events = new CopyOnWriteArrayList<>();
	/**
	 * Kept so that reopened file systems use the same passphrase and event consumer.
	 */
	private CryptoFileSystemProperties props;
	private Path vault;
	private CryptoFileSystem fs;

	@BeforeEach
	void setUp() throws IOException {
		vault = Files.createSymbolicLink(tmp.resolve("my vault"), Files.createDirectory(tmp.resolve("real"))); // as on hosts with a linked temp folder
		props = CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("pw").withFilesystemEventConsumer(events::add).build();
		// Both initialize and open receive the link path, not the real folder.
		CryptoFileSystemProvider.initialize(vault, props);
		fs = CryptoFileSystemProvider.newFileSystem(vault, props);
	}

	@AfterEach
	void tearDown() throws IOException {
		fs.close();
	}

	/** The nodes d/XX/YYY/node of all ciphertext folders, but the dirid.c9r files. */
	private List<Path> nodes() throws IOException {
		Path d = vault.resolve("d");
		try (Stream<Path> s = Files.walk(d, 3)) {
			// For example, d/AB/CDEF/xyz.c9r has three names relative to d and is kept. The
			// dirid.c9r files sit at the same depth, so they have to be filtered out by name.
			return s.filter(p -> d.relativize(p).getNameCount() == 3 && !p.endsWith("dirid.c9r")).toList();
		}
	}

	private boolean glob(String glob, String path) {
		// The "glob:" prefix is added here, so tests pass only the pattern and a path string of
		// this file system.
		return fs.getPathMatcher("glob:" + glob).matches(fs.getPath(path));
	}

	@Test
	void pathOperations() {
		Path p = fs.getPath("/a", "b/c");
		assertEquals("/", fs.getSeparator());
		assertEquals("/a/b/c", p.toString());
		// Empty components and doubled or trailing slashes are dropped, so this names the same
		// path as p.
		assertEquals(p, fs.getPath("/a//b/", "", "c"));
		assertEquals(p.hashCode(), fs.getPath("/a/b/c").hashCode());
		// An absolute path and a relative path with the same names are not equal.
		assertNotEquals(fs.getPath("a"), fs.getPath("/a"));
		assertEquals("/", p.getRoot().toString());
		assertNull(fs.getPath("a").getRoot());
		assertEquals("c", p.getFileName().toString());
		assertEquals("/a/b", p.getParent().toString());
		// The parent of a single absolute name is the root, while a single relative name has no
		// parent.
		assertEquals(fs.getPath("/"), fs.getPath("/a").getParent());
		assertNull(fs.getPath("a").getParent());
		assertEquals(3, p.getNameCount());
		assertEquals("b", p.getName(1).toString());
		assertEquals("b/c", p.subpath(1, 3).toString());
		// An empty range, where begin equals end, is rejected.
		assertThrows(IllegalArgumentException.class, () -> p.subpath(2, 2));
		assertEquals("/a/b/c/d/e", p.resolve("d/e").toString());
		assertEquals("/x", p.resolve("/x").toString());
		assertEquals(p, p.resolve(""));
		assertEquals("/a/b/x", p.resolveSibling("x").toString());
		// A relative single name has no parent, so its sibling is just the other name.
		assertEquals("x", fs.getPath("a").resolveSibling("x").toString());
		Path other = fs.getPath("/a/x/y");
		// From /a/b/c the common prefix is /a, so two steps up lead to /a, and then x/y is
		// appended.
		assertEquals("../../x/y", p.relativize(other).toString());
		assertEquals(other, p.resolve(p.relativize(other)).normalize());
		assertEquals("", p.relativize(p).toString());
		// Relativizing between an absolute and a relative path is not allowed.
		assertThrows(IllegalArgumentException.class, () -> p.relativize(fs.getPath("a")));
		assertEquals("/a/c", fs.getPath("/a/./b/../c").normalize().toString());
		// For an absolute path, a leading ".." at the root is dropped. For a relative one, x/..
		// cancels out and the extra ".." is kept.
		assertEquals("/a", fs.getPath("/../a").normalize().toString());
		assertEquals("../a", fs.getPath("x/../../a").normalize().toString());
		assertTrue(p.startsWith("/a/b"));
		// Matching is by whole names, so "bc" does not match the name "b".
		assertFalse(p.startsWith("/a/bc"));
		assertFalse(p.startsWith("a"));
		assertTrue(p.endsWith("b/c"));
		assertTrue(p.endsWith("/a/b/c"));
		// An absolute argument must match the whole path, not just its end.
		assertFalse(p.endsWith("/b/c"));
		assertEquals(p, fs.getPath("a/b/c").toAbsolutePath());
		assertTrue(fs.getPath("/a/b").compareTo(fs.getPath("/a/c")) < 0);
		// /b sorts after /a/c because its first name, "b", comes after "a".
		assertTrue(fs.getPath("/b").compareTo(fs.getPath("/a/c")) > 0);
		assertEquals(0, p.compareTo(fs.getPath("/a/b/c")));
	}

	@Test
	void toRealPathFollowsSymlinks() throws IOException {
		Files.createDirectories(fs.getPath("/dir/sub"));
		Files.writeString(fs.getPath("/dir/sub/f"), "x");
		// The relative target "sub" is resolved against the link's parent, /dir.
		Files.createSymbolicLink(fs.getPath("/dir/link"), fs.getPath("sub"));
		Files.createSymbolicLink(fs.getPath("/l"), fs.getPath("/dir/link"));
		// The relative path is made absolute first; /l leads to /dir/link and then to /dir/sub,
		// where f is found.
		assertEquals(fs.getPath("/dir/sub/f"), fs.getPath("l/f").toRealPath());
		// The link l is resolved before ".." is applied, so ".." goes from /dir/sub to /dir, and
		// then sub leads back to /dir/sub.
		assertEquals(fs.getPath("/dir/sub"), fs.getPath("/l/../sub/.").toRealPath());
		assertEquals("x", Files.readString(fs.getPath("/l/../sub/f"))); // the file that toRealPath names
		assertTrue(Files.isRegularFile(fs.getPath("/l/../sub/./f")));
		// With NOFOLLOW_LINKS, /dir/.. cancels out, but /l stays a link and is not resolved.
		assertEquals(fs.getPath("/l"), fs.getPath("/dir/../l").toRealPath(LinkOption.NOFOLLOW_LINKS));
		assertThrows(NoSuchFileException.class, () -> fs.getPath("/l/missing").toRealPath());
		Files.createSymbolicLink(fs.getPath("/loop1"), fs.getPath("/loop2"));
		// loop2 points to "loop1", which is relative to the root, so the two links form a cycle.
		Files.createSymbolicLink(fs.getPath("/loop2"), fs.getPath("loop1"));
		assertThrows(FileSystemLoopException.class, () -> fs.getPath("/loop1").toRealPath());
	}

	@Test
	void toUriAndBack() throws IOException {
		// The space, percent sign, hash, question mark and non-ASCII letter must be encoded in the
		// URI to survive the round trip.
		Path p = fs.getPath("/dir/a b%#?ä.txt");
		URI uri = p.toUri();
		assertEquals(CryptoFileSystemUri.URI_SCHEME, uri.getScheme());
		assertEquals(p, Path.of(uri));
		assertEquals(p, fs.provider().getPath(uri));
		// A relative path gives the URI of its absolute form.
		assertEquals(p, Path.of(fs.getPath("dir/a b%#?ä.txt").toUri()));
		assertEquals(fs.getPath("/"), Path.of(fs.getPath("/").toUri()));
		// The provider returns the same open instance, not a new one.
		assertSame(fs, fs.provider().getFileSystem(uri));
	}

	@Test
	void pathMatchers() {
		assertTrue(fs.getPathMatcher("glob:/dir/*.txt").matches(fs.getPath("/dir/a.txt")));
		// In a glob, * does not cross a slash, while the regex .* below does.
		assertFalse(fs.getPathMatcher("glob:/dir/*.txt").matches(fs.getPath("/dir/sub/a.txt")));
		assertTrue(fs.getPathMatcher("regex:/dir/.*\\.txt").matches(fs.getPath("/dir/sub/a.txt")));
		// A regex must match the whole path, and this one lacks the leading slash.
		assertFalse(fs.getPathMatcher("regex:dir/.*").matches(fs.getPath("/dir/a")));
		assertThrows(UnsupportedOperationException.class, () -> fs.getPathMatcher("sql:%.txt"));
		// A pattern without a "syntax:" prefix is rejected.
		assertThrows(IllegalArgumentException.class, () -> fs.getPathMatcher("*.txt"));
	}

	@Test
	void globRules() {
		// ** crosses separators, while a single * does not.
		assertTrue(glob("**/*.txt", "/d/e/a.txt"));
		assertFalse(glob("*", "d/a"));
		assertTrue(glob("a?c", "abc"));
		// Neither ? nor a bracket class ever matches the separator.
		assertFalse(glob("a?c", "a/c"));
		assertTrue(glob("[a-c]x", "bx"));
		assertFalse(glob("[a-c]x", "dx"));
		assertTrue(glob("[!a-c]x", "dx"));
		assertFalse(glob("[!a-c]x", "ax"));
		assertFalse(glob("a[!b]c", "a/c"));
		// A dash at the start or end of a class is taken literally.
		assertTrue(glob("[-a][a-]", "--"));
		// Inside brackets, *, ? and a backslash are literal, so this matches a single backslash.
		assertTrue(glob("[*?\\]", "\\"));
		// Alternatives inside braces may contain wildcards themselves.
		assertTrue(glob("*.{java,t*}", "x.txt"));
		assertFalse(glob("*.{java,txt}", "x.jav"));
		// Escaped glob characters and regex metacharacters such as ( | ) are matched literally,
		// and so is the dot.
		assertTrue(glob("\\*\\{(a|b).", "*{(a|b)."));
		assertFalse(glob("\\*", "a"));
		assertFalse(glob("a.b", "axb"));
		// A slash in a class, an unclosed class, an empty class, nested groups, an unclosed group
		// and a trailing escape are all invalid; the pattern is passed as the failure message.
		for (String invalid : List.of("[a/b]", "[ab", "[]", "{a,{b}}", "{a", "a\\")) {
			assertThrows(PatternSyntaxException.class, () -> fs.getPathMatcher("glob:" + invalid), invalid);
		}
	}

	@Test
	void nameLongerThanTheVaultsThresholdIsShortenedAndUsedUnderItsFullName() throws IOException {
		fs.close();
		// The format must stay 8, since a config of another format is refused; only the threshold
		// changes, to 64.
		Files.writeString(vault.resolve("vault.ixrato"), "format=8\nshorteningThreshold=64\n");
		fs = CryptoFileSystemProvider.newFileSystem(vault, props);
		Path dir = Files.createDirectory(fs.getPath("/dir"));
		Path longDir = Files.createDirectory(dir.resolve("d".repeat(30))); // 46 bytes, 62 characters + ".c9r"
		Path file = longDir.resolve("f".repeat(30));
		Files.writeString(file, "content");
		Files.writeString(longDir.resolve("s".repeat(29)), "just 64 characters"); // 45 bytes, 60 characters + ".c9r"
		assertEquals("content", Files.readString(file));
		assertEquals(7, Files.size(file));
		try (Stream<Path> s = Files.list(dir); Stream<Path> t = Files.list(longDir)) {
			// The shortened directory is listed under its full cleartext name.
			assertEquals(List.of(longDir), s.toList());
			assertEquals(Set.of(file, longDir.resolve("s".repeat(29))), Set.copyOf(t.toList()));
		}
		List<Path> c9s = nodes().stream().filter(p -> p.getFileName().toString().endsWith(".c9s")).toList();
		// Only the two 30-character names, at 66 characters each, exceed 64. The 29-character
		// name, at exactly 64, stays a .c9r node, which leaves two .c9s nodes.
		assertEquals(2, c9s.size());
		for (Path node : c9s) {
			// Each .c9s folder keeps the full 66-character name in name.c9s, plus a dir.c9r for
			// the directory or a contents.c9r for the file.
			assertEquals(66, Files.readString(node.resolve("name.c9s")).length());
			assertTrue(Files.exists(node.resolve("dir.c9r")) || Files.exists(node.resolve("contents.c9r")));
		}
	}

	@Test
	void cleartextNameOfCiphertextNodes() throws IOException {
		Path dir = Files.createDirectory(fs.getPath("/dir"));
		Files.writeString(dir.resolve("short.txt"), "x");
		Files.writeString(dir.resolve(LONG_NAME), "x");
		Set<String> names = new HashSet<>();
		for (Path node : nodes()) {
			// A set collects the names, so a node and its inner file must give the same cleartext
			// name, or an extra entry appears.
			names.add(fs.getCleartextName(node));
			if (Files.isDirectory(node)) { // contents.c9r or dir.c9r, as events name them
				names.add(fs.getCleartextName(node.resolve(node.toString().endsWith(".c9s") ? "contents.c9r" : "dir.c9r")));
			}
		}
		assertEquals(Set.of("dir", "short.txt", LONG_NAME), names);
		// A file outside the ciphertext folders has no cleartext name.
		assertThrows(IllegalArgumentException.class, () -> fs.getCleartextName(vault.resolve("masterkey.ixrato")));
	}

	@Test
	void brokenDirFileIsReportedAndFails() throws IOException {
		Files.createDirectory(fs.getPath("/dir"));
		// Only /dir exists, so the first node is its node in the root folder.
		Path dirFile = nodes().get(0).resolve("dir.c9r");
		// The loop checks both an empty file and non-empty content.
		for (String content : List.of("", "x".repeat(37))) {
			// The vault is closed before the file is overwritten and reopened after, so a fresh
			// instance reads the new content.
			fs.close();
			Files.writeString(dirFile, content);
			// Cleared each round, so the check below only sees events from this round.
			events.clear();
			fs = CryptoFileSystemProvider.newFileSystem(vault, props);
			assertThrows(IOException.class, () -> Files.newDirectoryStream(fs.getPath("/dir")).close());
			assertThrows(IOException.class, () -> Files.writeString(fs.getPath("/dir/f"), "x"));
			// The event must name this dir.c9r by its path relative to the vault, and the content
			// is passed as the failure message.
			assertTrue(events.stream().anyMatch(e -> e instanceof BrokenDirFileEvent b && b.ciphertextPath().endsWith(vault.relativize(dirFile))), content);
		}
	}

}
