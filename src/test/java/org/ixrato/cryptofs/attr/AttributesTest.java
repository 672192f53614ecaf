/*
 * Checks that attribute reads on cleartext paths report cleartext size and type but take times and
 * permissions from the file's ciphertext node, and that every setter writes through to that node.
 * setUp makes a vault folder inside the temp dir, initializes and opens it writable, writes one
 * cleartext file of SIZE zero bytes, then finds that file's ciphertext node on disk, so each test
 * can compare the two views. Checks of the dos view run only where the host store supports it, and
 * the owner change runs only as root. The read-only test replaces fs with a read-only instance,
 * which tearDown then closes.
 */
package org.ixrato.cryptofs.attr;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.FileSystem;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.ReadOnlyFileSystemException;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.AclFileAttributeView;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.DosFileAttributes;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.nio.file.attribute.UserDefinedFileAttributeView;
import java.nio.file.attribute.UserPrincipal;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.ixrato.cryptofs.CryptoFileSystemProperties;
import org.ixrato.cryptofs.CryptoFileSystemProvider;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AttributesTest {

	private static final int SIZE = 40000; // more than one chunk

	@TempDir
	Path tmp;
	private Path vault;
	private FileSystem fs;
	private Path file;
	private Path node; // the ciphertext file of file

	@BeforeEach
	void setUp() throws IOException {
		// The vault is a subfolder of tmp, so Files.walk under vault.resolve("d") sees only
		// ciphertext made by the crypto file system.
		vault = Files.createDirectory(tmp.resolve("vault"));
		// initialize must run before newFileSystem, which opens an existing vault; both get the
		// same passphrase.
		CryptoFileSystemProvider.initialize(vault, props(false));
		fs = CryptoFileSystemProvider.newFileSystem(vault, props(false));
		file = Files.write(fs.getPath("/f"), new byte[SIZE]);
		// Exactly one cleartext file exists, so the only .c9r regular file other than a
		// directory's dirid.c9r is its node; orElseThrow makes setUp fail if none is found.
		try (Stream<Path> s = Files.walk(vault.resolve("d"))) {
			node = s.filter(p -> Files.isRegularFile(p) && p.toString().endsWith(".c9r") && !p.endsWith("dirid.c9r")).findAny().orElseThrow();
		}
	}

	@AfterEach
	void tearDown() throws IOException {
		fs.close();
	}

	private static CryptoFileSystemProperties props(boolean readonly) {
		var builder = CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("pw");
		// Only the read-only flag differs between the two variants, so the tests can reopen the
		// same vault with the same passphrase.
		return (readonly ? builder.withReadonlyFlag() : builder).build();
	}

	private static boolean dos(Path p) throws IOException {
		// Tests use this to skip dos-only checks on host stores without that view.
		return Files.getFileStore(p).supportsFileAttributeView("dos");
	}

	@Test
	void readAttributesGiveCleartextSizeTypeAndTimes() throws IOException {
		// The node's own attributes are read first, so the times below are compared before
		// anything touches the node.
		BasicFileAttributes ciphertext = Files.readAttributes(node, BasicFileAttributes.class);
		BasicFileAttributes basic = Files.readAttributes(file, BasicFileAttributes.class);
		assertEquals(SIZE, basic.size());
		assertTrue(basic.isRegularFile() && !basic.isDirectory() && !basic.isSymbolicLink());
		// Times are passed through unchanged from the node, while size comes from the cleartext
		// (SIZE, not the longer ciphertext length).
		assertEquals(ciphertext.lastModifiedTime(), basic.lastModifiedTime());
		assertEquals(ciphertext.creationTime(), basic.creationTime());
		PosixFileAttributes posix = Files.readAttributes(file, PosixFileAttributes.class);
		assertEquals(SIZE, posix.size());
		assertEquals(Files.getPosixFilePermissions(node), posix.permissions());
		if (dos(vault)) {
			assertEquals(SIZE, Files.readAttributes(file, DosFileAttributes.class).size());
		}
		// type of a directory and of a symlink, followed or not
		Path dir = Files.createDirectory(fs.getPath("/dir"));
		assertTrue(Files.readAttributes(dir, BasicFileAttributes.class).isDirectory());
		Path link = Files.createSymbolicLink(fs.getPath("/link"), file);
		// Following the link gives the target's attributes, so its size is SIZE; with
		// NOFOLLOW_LINKS the link itself is reported.
		assertEquals(SIZE, Files.readAttributes(link, BasicFileAttributes.class).size());
		assertTrue(Files.readAttributes(link, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS).isSymbolicLink());
		assertThrows(NoSuchFileException.class, () -> Files.readAttributes(fs.getPath("/missing"), BasicFileAttributes.class));
		// by name
		Map<String, Object> all = Files.readAttributes(file, "basic:*");
		// The basic view has nine attributes: three times, size, four type flags and fileKey.
		assertEquals(9, all.size());
		// Map values are boxed Longs, so SIZE is cast to long for equals to match.
		assertEquals((long) SIZE, all.get("size"));
		assertEquals(true, all.get("isRegularFile"));
		assertEquals(ciphertext.lastModifiedTime(), all.get("lastModifiedTime"));
		// A posix request may name basic attributes such as size, and the map holds just the names
		// asked for.
		assertEquals(Map.of("permissions", posix.permissions(), "size", (long) SIZE), Files.readAttributes(file, "posix:permissions,size"));
		// With no view prefix, the name is taken from the basic view.
		assertEquals(Map.of("size", (long) SIZE), Files.readAttributes(file, "size"));
		assertThrows(IllegalArgumentException.class, () -> Files.readAttributes(file, "basic:nonsense"));
		// acl is not a supported view, so asking for it by name is unsupported, not an illegal
		// argument.
		assertThrows(UnsupportedOperationException.class, () -> Files.readAttributes(file, "acl:*"));
		// a ciphertext size no encrypted file can have is an IOException
		try (FileChannel ch = FileChannel.open(node, StandardOpenOption.WRITE)) {
			// The node is cut outside the crypto file system, so the cleartext size has to be
			// derived from a length no encryption produces.
			ch.truncate(10);
		}
		assertThrows(IOException.class, () -> Files.size(file));
	}

	@Test
	void openFileGivesItsUnflushedSizeAndKeepsASetTime() throws IOException {
		FileTime time = FileTime.fromMillis(1_000_000_000_000L);
		try (FileChannel ch = FileChannel.open(file, StandardOpenOption.WRITE, StandardOpenOption.APPEND)) {
			ch.write(ByteBuffer.allocate(100));
			// The channel is still open, so the size includes the 100 appended bytes before any
			// flush: 40000 + 100 = 40100.
			assertEquals(SIZE + 100, Files.readAttributes(file, BasicFileAttributes.class).size());
			assertEquals((long) SIZE + 100, Files.getAttribute(file, "posix:size"));
			// Setting the time while a writable channel is open must survive that channel's close,
			// which otherwise stamps its own time.
			Files.setLastModifiedTime(file, time);
			assertEquals(time, Files.getLastModifiedTime(file));
		}
		// After close, the node on disk carries the time set through the cleartext path.
		assertEquals(time, Files.getLastModifiedTime(node));
		assertEquals(SIZE + 100, Files.size(file));
	}

	@Test
	void viewsAreThoseSupported() throws IOException {
		assertEquals("basic", Files.getFileAttributeView(file, BasicFileAttributeView.class).name());
		assertEquals("posix", Files.getFileAttributeView(file, PosixFileAttributeView.class).name());
		assertEquals("owner", Files.getFileAttributeView(file, FileOwnerAttributeView.class).name());
		// The dos view exists exactly when the host store offers it.
		assertEquals(dos(vault), Files.getFileAttributeView(file, DosFileAttributeView.class) != null);
		assertNull(Files.getFileAttributeView(file, AclFileAttributeView.class));
		assertNull(Files.getFileAttributeView(file, UserDefinedFileAttributeView.class));
		// a view of a missing path fails only when used
		BasicFileAttributeView missing = Files.getFileAttributeView(fs.getPath("/missing"), BasicFileAttributeView.class);
		assertThrows(NoSuchFileException.class, missing::readAttributes);
		// supportedFileAttributeViews
		Set<String> expected = Stream.of("basic", "posix", "dos", "owner").filter(Files.getFileStore(vault)::supportsFileAttributeView).collect(Collectors.toSet());
		assertEquals(expected, fs.supportedFileAttributeViews());
	}

	@Test
	void settersReachTheCiphertextNode() throws IOException {
		FileTime time = FileTime.fromMillis(1_000_000_000_000L);
		Files.setLastModifiedTime(file, time);
		assertEquals(time, Files.getLastModifiedTime(node));
		FileTime access = FileTime.fromMillis(1_100_000_000_000L);
		// Null arguments leave those times untouched, so only the access time changes and the
		// modified time set above stays.
		Files.getFileAttributeView(file, BasicFileAttributeView.class).setTimes(null, access, null);
		assertEquals(access, Files.readAttributes(node, BasicFileAttributes.class).lastAccessTime());
		assertEquals(time, Files.getLastModifiedTime(node));
		// An uncommon permission set makes it unlikely that the node already had it.
		Set<PosixFilePermission> perms = PosixFilePermissions.fromString("r-x---r--");
		Files.setPosixFilePermissions(file, perms);
		assertEquals(perms, Files.getPosixFilePermissions(node));
		Files.setAttribute(file, "posix:permissions", PosixFilePermissions.fromString("rw-------"));
		assertEquals(PosixFilePermissions.fromString("rw-------"), Files.getPosixFilePermissions(node));
		if (dos(vault)) {
			Files.setAttribute(file, "dos:hidden", true);
			assertTrue(Files.readAttributes(node, DosFileAttributes.class).isHidden());
			assertEquals(true, Files.getAttribute(file, "dos:hidden"));
		}
		// From here on the test is skipped, not failed, without root; the checks above have
		// already run.
		Assumptions.assumeTrue("root".equals(System.getProperty("user.name")), "changing an owner needs root");
		// The principal is looked up on the host file system, since ownership is set on the node
		// there.
		UserPrincipal daemon = vault.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName("daemon");
		Files.setOwner(file, daemon);
		assertEquals(daemon, Files.getOwner(node));
		assertEquals(daemon, Files.getAttribute(file, "owner:owner"));
	}

	@Test
	void readonlyVaultShowsNoWriteAndRefusesSetters() throws IOException {
		// Write bits are set on every class first, so the read-only view's masking is visible:
		// rw-rw-rw- is shown as r--r--r--.
		Files.setPosixFilePermissions(file, PosixFilePermissions.fromString("rw-rw-rw-"));
		FileTime before = Files.getLastModifiedTime(node);
		fs.close();
		// fs is reassigned so that tearDown closes the read-only instance.
		fs = CryptoFileSystemProvider.newFileSystem(vault, props(true));
		Path f = fs.getPath("/f");
		assertEquals(PosixFilePermissions.fromString("r--r--r--"), Files.readAttributes(f, PosixFileAttributes.class).permissions());
		assertEquals(PosixFilePermissions.fromString("r--r--r--"), Files.getAttribute(f, "posix:permissions"));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.setLastModifiedTime(f, FileTime.fromMillis(0)));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.getFileAttributeView(f, BasicFileAttributeView.class).setTimes(null, FileTime.fromMillis(0), null));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.setPosixFilePermissions(f, Set.of()));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.setOwner(f, Files.getOwner(node)));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.setAttribute(f, "posix:permissions", Set.of()));
		// The node's time and permissions are unchanged, so the refused setters wrote nothing to
		// disk.
		assertEquals(before, Files.getLastModifiedTime(node));
		assertEquals(PosixFilePermissions.fromString("rw-rw-rw-"), Files.getPosixFilePermissions(node));
		// Placed last because a failed assumption skips the rest of the test.
		Assumptions.assumeTrue(dos(vault), "no dos view here");
		assertTrue(Files.readAttributes(f, DosFileAttributes.class).isReadOnly());
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.setAttribute(f, "dos:hidden", true));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.getFileAttributeView(f, DosFileAttributeView.class).setHidden(true));
	}
}
