/*
 * Tests file, directory and link operations through the public Files API and checks the ciphertext
 * they leave in the vault folder. Each test gets vault "a" opened as fs; init can create further
 * vaults in the same temporary folder for cross-vault cases. The helper files reads raw ciphertext
 * files as text, so tests can count dir.c9r, dirid.c9r and symlink.c9r files and check that no
 * cleartext shows in names or content. The cases cover create, delete, copy and move, channels
 * that stay open across a move, replace or delete, moves between vaults, symbolic links, and the
 * access, hidden and same-file checks.
 */
package org.ixrato.cryptofs;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.NotDirectoryException;
import java.nio.file.Path;
import java.nio.file.ReadOnlyFileSystemException;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static java.nio.file.FileVisitOption.FOLLOW_LINKS;
import static java.nio.file.LinkOption.NOFOLLOW_LINKS;
import static java.nio.file.StandardCopyOption.ATOMIC_MOVE;
import static java.nio.file.StandardCopyOption.COPY_ATTRIBUTES;
import static java.nio.file.StandardCopyOption.REPLACE_EXISTING;
import static java.nio.file.StandardOpenOption.CREATE_NEW;
import static java.nio.file.StandardOpenOption.DELETE_ON_CLOSE;
import static java.nio.file.StandardOpenOption.READ;
import static java.nio.file.StandardOpenOption.WRITE;
import static org.junit.jupiter.api.Assertions.*;

class FileOperationsTest {

	/**
	 * All vaults share this passphrase, so cross-vault tests can open each of them with it.
	 */
	private static final CryptoFileSystemProperties PROPS = CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("pw").build();

	@TempDir
	Path tmp;
	Path vault;
	CryptoFileSystem fs;

	@BeforeEach
	void setup() throws IOException {
		vault = init("a");
		fs = CryptoFileSystemProvider.newFileSystem(vault, PROPS);
	}

	@AfterEach
	void teardown() throws IOException {
		fs.close();
	}

	private Path init(String name) throws IOException {
		// createDirectory fails if the folder exists, so each name can be used only once per test.
		Path dir = Files.createDirectory(tmp.resolve(name));
		CryptoFileSystemProvider.initialize(dir, PROPS);
		return dir;
	}

	private Path p(String path) {
		return fs.getPath(path);
	}

	/**
	 * @return the ciphertext files of that name (any name if null) with their content as ISO-8859-1 text
	 */
	private static List<String[]> files(Path root, String name) throws IOException {
		try (Stream<Path> s = Files.walk(root)) {
			// Path.endsWith compares whole names, so "dir.c9r" matches only files named exactly
			// that.
			List<Path> files = s.filter(f -> Files.isRegularFile(f) && (name == null || f.endsWith(name))).toList();
			String[][] result = new String[files.size()][];
			for (int i = 0; i < result.length; i++) {
				// ISO-8859-1 maps every byte to one character, so any ciphertext decodes and can
				// be searched for text byte by byte.
				result[i] = new String[]{files.get(i).toString(), new String(Files.readAllBytes(files.get(i)), ISO_8859_1)};
			}
			return List.of(result);
		}
	}

	private static void assertNoCleartext(Path root, String text) throws IOException {
		for (String[] file : files(root, null)) {
			// Both the path and the content are checked, and the message names the file.
			assertFalse(file[0].contains(text) || file[1].contains(text), file[0]);
		}
	}

	@Test
	void createDirectoryWritesDirFileCiphertextFolderAndDirIdBackup() throws IOException {
		Files.createDirectory(p("/a"));
		Files.createDirectories(p("/a/b/c"));
		// Creating directories that already exist is a no-op.
		Files.createDirectories(p("/a/b"));
		assertTrue(Files.isDirectory(p("/a/b/c")));
		List<String[]> dirFiles = files(vault, "dir.c9r");
		List<String[]> backups = files(vault, "dirid.c9r");
		// There are three dir.c9r files, one each for a, b and c.
		assertEquals(3, dirFiles.size());
		assertEquals(4, backups.size()); // root and the three new folders
		for (String[] dirFile : dirFiles) {
			// Throws, and so fails the test, unless the content is a UUID.
			UUID.fromString(dirFile[1]);
			// No backup file may contain a directory id as plain text.
			backups.forEach(backup -> assertFalse(backup[1].contains(dirFile[1])));
		}
		assertThrows(FileAlreadyExistsException.class, () -> Files.createDirectory(p("/a")));
		// The root always exists.
		assertThrows(FileAlreadyExistsException.class, () -> Files.createDirectory(p("/")));
		assertThrows(NoSuchFileException.class, () -> Files.createDirectory(p("/x/y")));
		Files.writeString(p("/file"), "x");
		// The parent is a regular file.
		assertThrows(NotDirectoryException.class, () -> Files.createDirectory(p("/file/sub")));
	}

	@Test
	void deleteRemovesFileEmptyDirectoryAndSymlink() throws IOException {
		Path file = Files.writeString(p("/f"), "x");
		Path dir = Files.createDirectories(p("/d/e"));
		Path link = Files.createSymbolicLink(p("/l"), file);
		// /d still holds e.
		assertThrows(DirectoryNotEmptyException.class, () -> Files.delete(p("/d")));
		// Deleting the link leaves its target in place.
		Files.delete(link);
		assertEquals("x", Files.readString(file));
		Files.delete(file);
		Files.delete(dir);
		assertTrue(Files.deleteIfExists(p("/d")));
		// true on the first call, false once the directory is gone.
		assertFalse(Files.deleteIfExists(p("/d")));
		assertThrows(NoSuchFileException.class, () -> Files.delete(file));
		// After d/e and d are deleted, only the root's backup remains.
		assertEquals(1, files(vault, "dirid.c9r").size());
		// The link's ciphertext was removed with the link.
		assertEquals(0, files(vault, "symlink.c9r").size());
	}

	@Test
	void copyFileDirectoryAndSymlinkWithinVault() throws IOException {
		Path src = Files.writeString(p("/src"), "content");
		// The time is set before the copy, so COPY_ATTRIBUTES has a distinct value to carry over.
		Files.setLastModifiedTime(src, FileTime.fromMillis(1_000_000_000L));
		Files.copy(src, p("/dst"), COPY_ATTRIBUTES);
		assertEquals("content", Files.readString(p("/dst")));
		assertEquals(FileTime.fromMillis(1_000_000_000L), Files.getLastModifiedTime(p("/dst")));
		Files.writeString(src, "new");
		assertThrows(FileAlreadyExistsException.class, () -> Files.copy(src, p("/dst")));
		Files.copy(src, p("/dst"), REPLACE_EXISTING);
		assertEquals("new", Files.readString(p("/dst")));
		Files.createDirectories(p("/dir/sub"));
		Files.copy(p("/dir"), p("/dir2"));
		// Copying a directory creates an empty directory; its content is not copied.
		assertEquals(List.of(), Files.list(p("/dir2")).toList());
		Path link = Files.createSymbolicLink(p("/link"), src);
		// NOFOLLOW_LINKS copies the link itself, with the same target.
		Files.copy(link, p("/link2"), NOFOLLOW_LINKS);
		assertEquals(src, Files.readSymbolicLink(p("/link2")));
		// Without NOFOLLOW_LINKS the link is followed, so a regular file with the target's content
		// is created.
		Files.copy(link, p("/plain"));
		assertTrue(Files.isRegularFile(p("/plain"), NOFOLLOW_LINKS));
		assertEquals("new", Files.readString(p("/plain")));
	}

	@Test
	void moveFileDirectoryAndSymlinkWithinVault() throws IOException {
		Files.writeString(p("/f"), "file");
		// An atomic move within one vault is supported.
		Files.move(p("/f"), p("/g"), ATOMIC_MOVE);
		assertFalse(Files.exists(p("/f")));
		assertEquals("file", Files.readString(p("/g")));
		Files.createDirectories(p("/d/sub"));
		Files.writeString(p("/d/sub/x"), "inner");
		Files.move(p("/d"), p("/e"));
		assertEquals("inner", Files.readString(p("/e/sub/x")));
		assertFalse(Files.exists(p("/d/sub/x")));
		Files.createSymbolicLink(p("/l"), p("g"));
		Files.move(p("/l"), p("/e/l"));
		// The relative target "g" is kept as stored text, even though the link now sits in /e.
		assertEquals(p("g"), Files.readSymbolicLink(p("/e/l")));
		Files.writeString(p("/h"), "other");
		assertThrows(FileAlreadyExistsException.class, () -> Files.move(p("/h"), p("/g")));
		Files.move(p("/h"), p("/g"), REPLACE_EXISTING);
		assertEquals("other", Files.readString(p("/g")));
	}

	@Test
	void openChannelKeepsWorkingAfterMove() throws IOException {
		Path dst = Files.createDirectory(p("/dir")).resolve("dst");
		// The channel stays open across the move to check that it still writes to the moved file.
		try (FileChannel ch = FileChannel.open(p("/src"), CREATE_NEW, WRITE)) {
			ch.write(UTF_8.encode("before "));
			Files.move(p("/src"), dst);
			ch.write(UTF_8.encode("after"));
			// "before " (7 bytes) and "after" (5 bytes) give 12 bytes while the channel is still
			// open.
			assertEquals(12, Files.size(dst));
		}
		assertFalse(Files.exists(p("/src")));
		assertEquals("before after", Files.readString(dst));
	}

	@Test
	void replacedOrDeletedOpenFileLeavesItsPathToTheNewFile() throws IOException {
		Path file = Files.writeString(p("/f"), "old");
		// A reader stays open on f while its path is replaced, deleted and created again.
		try (FileChannel ch = FileChannel.open(file, READ)) {
			Files.move(Files.writeString(p("/g"), "moved"), file, REPLACE_EXISTING);
			// After the replace, the path shows the moved file, not the one the reader holds.
			assertEquals("moved", Files.readString(file));
			Files.delete(file);
			Files.writeString(file, "new");
			assertEquals("new", Files.readString(file));
		}
		assertEquals("new", Files.readString(file));
		// a DELETE_ON_CLOSE channel leaves a file that took its path, and that file's time, alone
		FileTime time = FileTime.fromMillis(1_000_000_000_000L);
		// This channel would delete /tmp on close, but another file is moved onto that path and
		// its time is set before the close.
		try (FileChannel ch = FileChannel.open(p("/tmp"), CREATE_NEW, WRITE, DELETE_ON_CLOSE)) {
			ch.write(UTF_8.encode("scratch"));
			Files.move(Files.writeString(p("/doc"), "doc"), p("/tmp"), REPLACE_EXISTING);
			Files.setLastModifiedTime(p("/tmp"), time);
		}
		assertEquals("doc", Files.readString(p("/tmp")));
		assertEquals(time, Files.getLastModifiedTime(p("/tmp")));
		try (FileChannel ch = FileChannel.open(file, READ)) {
			// Opening and closing a DELETE_ON_CLOSE channel removes the file even while a reader
			// is open; CREATE_NEW below would fail otherwise.
			FileChannel.open(file, WRITE, DELETE_ON_CLOSE).close();
			Files.writeString(file, "abc", CREATE_NEW, WRITE);
			assertEquals("abc", Files.readString(file));
		}
	}

	@Test
	void copyAndMoveBetweenVaults() throws IOException {
		Path vaultB = init("b");
		try (CryptoFileSystem fsB = CryptoFileSystemProvider.newFileSystem(vaultB, PROPS)) {
			Path src = Files.writeString(p("/secretname"), "secretcontent");
			// The copy is done by the two file systems, and the result is read back through vault
			// b.
			Files.copy(src, fsB.getPath("/copied"));
			assertEquals("secretcontent", Files.readString(fsB.getPath("/copied")));
			assertThrows(FileAlreadyExistsException.class, () -> Files.copy(src, fsB.getPath("/copied")));
			// Two vaults cannot share an atomic move.
			assertThrows(AtomicMoveNotSupportedException.class, () -> Files.move(src, fsB.getPath("/moved"), ATOMIC_MOVE));
			// Without ATOMIC_MOVE, the move copies the file and then deletes the source.
			Files.move(src, fsB.getPath("/secretmoved"));
			assertFalse(Files.exists(src));
			assertEquals("secretcontent", Files.readString(fsB.getPath("/secretmoved")));
			// "secret" is in both the name and the content, so this checks ciphertext names as
			// well as data.
			assertNoCleartext(vaultB, "secret");
		}
		// a move out of a readonly vault fails without leaving a copy behind
		try (CryptoFileSystem fsB = CryptoFileSystemProvider.newFileSystem(vaultB, CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("pw").withReadonlyFlag().build())) {
			assertThrows(ReadOnlyFileSystemException.class, () -> Files.move(fsB.getPath("/copied"), p("/back")));
			// The failed move must not leave a partial copy in the target vault.
			assertFalse(Files.exists(p("/back")));
		}
	}

	@Test
	void symlinkStoresEncryptedTargetAndIsFollowed() throws IOException {
		Files.writeString(p("/targetfile"), "hello");
		Path link = Files.createSymbolicLink(p("/link"), p("targetfile"));
		// Exactly one symlink.c9r file stores the link.
		assertEquals(1, files(vault, "symlink.c9r").size());
		// The target name must not appear in clear in any file name or content.
		assertNoCleartext(vault, "targetfile");
		assertEquals(p("targetfile"), Files.readSymbolicLink(link));
		assertEquals("hello", Files.readString(link));
		assertTrue(Files.isRegularFile(link));
		assertFalse(Files.isRegularFile(link, NOFOLLOW_LINKS));
		// The link itself cannot be opened as a file.
		assertThrows(IOException.class, () -> Files.newByteChannel(link, READ, NOFOLLOW_LINKS));
		// a link to a directory is followed wherever it stands in a path
		Files.createDirectories(p("/x/y/z"));
		Files.writeString(p("/x/y/deep.txt"), "deep");
		Path dl = Files.createSymbolicLink(p("/dl"), p("/x/y"));
		assertEquals("deep", Files.readString(p("/dl/deep.txt")));
		// Writing through the link creates the file in the real directory, as the next read shows.
		Files.writeString(p("/dl/z/new.txt"), "new");
		assertEquals("new", Files.readString(p("/x/y/z/new.txt")));
		try (Stream<Path> s = Files.list(p("/dl/z"))) {
			// Listing through the link gives paths under the link path, not the real path.
			assertEquals(List.of(p("/dl/z/new.txt")), s.toList());
		}
		assertTrue(Files.exists(p("/dl/z")));
		Files.createSymbolicLink(p("/chain"), p("dl/z"));
		// The relative target dl/z resolves against the root to /dl/z, and then through dl to
		// /x/y/z.
		assertEquals(p("/x/y/z"), p("/chain").toRealPath());
		try (Stream<Path> s = Files.walk(p("/"), FOLLOW_LINKS)) {
			// With FOLLOW_LINKS, the walk reaches the file through the link path.
			assertTrue(s.anyMatch(p("/dl/z/new.txt")::equals));
		}
		Files.delete(p("/dl/z/new.txt"));
		assertFalse(Files.exists(p("/x/y/z/new.txt")));
		// Deleting the link removes only the link, not the directory it points to.
		Files.delete(dl);
		assertFalse(Files.exists(dl, NOFOLLOW_LINKS));
		assertTrue(Files.isDirectory(p("/x/y")));
		Files.createSymbolicLink(p("/loop1"), p("/loop2"));
		// The two links point at each other, so reading through them must fail with a loop error.
		Files.createSymbolicLink(p("/loop2"), p("/loop1"));
		assertThrows(FileSystemLoopException.class, () -> Files.readString(p("/loop1")));
	}

	@Test
	void checkAccessIsHiddenAndIsSameFile() throws IOException {
		Path file = Files.writeString(p("/f"), "x");
		Path link = Files.createSymbolicLink(p("/l"), file);
		// checkAccess follows the link to the existing file, so it does not throw.
		fs.provider().checkAccess(link);
		assertThrows(NoSuchFileException.class, () -> fs.provider().checkAccess(p("/missing")));
		assertFalse(Files.isHidden(file));
		// The dos view is only tested where the file system offers it.
		if (fs.supportedFileAttributeViews().contains("dos")) {
			Files.setAttribute(file, "dos:hidden", true);
			assertTrue(Files.isHidden(file));
		}
		assertTrue(Files.isSameFile(file, link));
		// The two paths are spelled differently but name the same file.
		assertTrue(Files.isSameFile(p("/l/../f"), file));
		// A file and a directory are never the same file.
		assertFalse(Files.isSameFile(file, Files.createDirectory(p("/d"))));
	}

}
