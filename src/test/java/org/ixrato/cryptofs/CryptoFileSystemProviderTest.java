/*
 * Tests the provider's vault lifecycle from start to end. Each test starts from a vault freshly
 * initialized in a JUnit temporary folder, with a file system opened on it, and tearDown closes
 * whatever file system the fs field holds at the end. Tests that close and reopen the vault assign
 * the new instance back to fs, so the last one opened is the one closed. The cases cover the
 * initial layout, opening by path and by URI, a wrong passphrase, a missing root folder, a config
 * of another format, opening twice, behaviour after close, read-only mode, file stores and byte
 * counters.
 */
package org.ixrato.cryptofs;

import org.ixrato.cryptolib.api.InvalidPassphraseException;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.channels.ClosedChannelException;
import java.nio.file.ClosedFileSystemException;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.FileStore;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystemException;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.ReadOnlyFileSystemException;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.FileTime;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class CryptoFileSystemProviderTest {

	/**
	 * The vault is initialized with this passphrase, so every reopen in these tests must use it as
	 * well.
	 */
	private static final String PASS = "secret";

	/**
	 * The folder is new for each test, so no vault content carries over between tests.
	 */
	@TempDir
	Path vault;
	/**
	 * Tests that reopen the vault reassign this field, so tearDown always closes the current
	 * instance.
	 */
	private CryptoFileSystem fs;

	@BeforeEach
	public void setup() throws IOException {
		// Initialization writes the masterkey file, the config and the root ciphertext folder,
		// which newFileSystem then reads; it therefore has to run first.
		CryptoFileSystemProvider.initialize(vault, props().build());
		fs = CryptoFileSystemProvider.newFileSystem(vault, props().build());
	}

	@AfterEach
	public void tearDown() throws IOException {
		fs.close();
	}

	/**
	 * Each call returns a new builder, so no test's settings leak into another's properties.
	 */
	private static CryptoFileSystemProperties.Builder props() {
		return CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase(PASS);
	}

	private List<Path> rootDirs() throws IOException {
		// Keeps only directories exactly two names below d. For example, d/AB/CDEF relativizes to
		// AB/CDEF with two names and is kept, while d/AB has one name and is skipped; the depth
		// limit of 2 stops the walk from going deeper.
		try (Stream<Path> s = Files.find(vault.resolve("d"), 2, (p, a) -> a.isDirectory() && vault.resolve("d").relativize(p).getNameCount() == 2)) {
			return s.toList();
		}
	}

	@Test
	public void initializeCreatesMasterkeyConfigAndRootFolder() throws IOException {
		assertTrue(Files.isRegularFile(vault.resolve("masterkey.ixrato")));
		assertTrue(Files.isRegularFile(vault.resolve("vault.ixrato")));
		List<Path> dirs = rootDirs();
		// Right after initialization, only the root folder has a ciphertext folder.
		assertEquals(1, dirs.size());
		assertTrue(Files.size(dirs.get(0).resolve("dirid.c9r")) > 0);
		// Initializing a folder that already holds a vault must fail instead of overwriting its
		// keys.
		assertThrows(FileAlreadyExistsException.class, () -> CryptoFileSystemProvider.initialize(vault, props().build()));
	}

	@Test
	public void writeThroughOneFileSystemAndReadThroughUriOpenedOne() throws IOException {
		Files.writeString(fs.getPath("/a.txt"), "hello");
		// The vault is closed first, because opening an already open vault is rejected.
		fs.close();
		fs = (CryptoFileSystem) FileSystems.newFileSystem(CryptoFileSystemUri.create(vault), Map.of("passphrase", PASS));
		assertEquals("hello", Files.readString(fs.getPath("/a.txt")));
		// A URI that includes a path resolves through the file system opened a line earlier.
		assertEquals("hello", Files.readString(Path.of(CryptoFileSystemUri.create(vault, "a.txt"))));
	}

	@Test
	public void wrongPassphraseFailsAndLeavesTheVaultClosed() throws IOException {
		// The vault is closed first, so the failure comes from the passphrase and not from the
		// vault being already open.
		fs.close();
		CryptoFileSystemProperties wrong = CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase("wrong").build();
		assertThrows(InvalidPassphraseException.class, () -> CryptoFileSystemProvider.newFileSystem(vault, wrong));
		// Reopening with the right passphrase succeeds, so the failed attempt left nothing
		// registered.
		fs = CryptoFileSystemProvider.newFileSystem(vault, props().build());
	}

	@Test
	public void missingRootFolderFails() throws IOException {
		fs.close();
		Path root = rootDirs().get(0);
		// The dirid.c9r file is deleted first, because Files.delete only removes empty
		// directories.
		Files.delete(root.resolve("dirid.c9r"));
		Files.delete(root);
		assertThrows(ContentRootMissingException.class, () -> CryptoFileSystemProvider.newFileSystem(vault, props().build()));
	}

	@Test
	public void vaultConfigOfAnotherFormatFails() throws IOException {
		fs.close();
		// The config is replaced with format 7 text, and opening must then refuse the vault.
		Files.writeString(vault.resolve("vault.ixrato"), "format=7\nshorteningThreshold=220\n");
		assertThrows(FileSystemException.class, () -> CryptoFileSystemProvider.newFileSystem(vault, props().build()));
	}

	@Test
	public void openingAnOpenVaultFails() throws IOException {
		// x is created so that vault/x/.. names an existing folder; the provider must see it as
		// the same vault as vault.
		Files.createDirectory(vault.resolve("x"));
		assertThrows(FileSystemAlreadyExistsException.class, () -> CryptoFileSystemProvider.newFileSystem(vault, props().build()));
		assertThrows(FileSystemAlreadyExistsException.class, () -> CryptoFileSystemProvider.newFileSystem(vault.resolve("x/.."), props().build()));
		assertThrows(FileSystemAlreadyExistsException.class, () -> FileSystems.newFileSystem(CryptoFileSystemUri.create(vault), props().build()));
	}

	@Test
	public void closedFileSystemRefusesCallsAndVaultOpensAgain() throws IOException {
		Path file = fs.getPath("/a.txt");
		// The channel is left open on purpose, to check what closing the file system does to it.
		FileChannel ch = FileChannel.open(file, StandardOpenOption.CREATE_NEW, StandardOpenOption.WRITE);
		ch.write(ByteBuffer.wrap("hello".getBytes()));
		fs.close();
		assertFalse(fs.isOpen());
		// Closing the file system also closes its open channels.
		assertThrows(ClosedChannelException.class, () -> ch.write(ByteBuffer.wrap("x".getBytes())));
		assertThrows(ClosedFileSystemException.class, () -> Files.readString(file));
		assertThrows(ClosedFileSystemException.class, () -> Files.exists(file));
		assertThrows(ClosedFileSystemException.class, () -> file.toRealPath());
		assertThrows(ClosedFileSystemException.class, () -> Files.list(fs.getPath("/")));
		assertThrows(ClosedFileSystemException.class, () -> Files.getFileStore(file));
		// After close, the vault URI no longer maps to any open file system.
		assertThrows(FileSystemNotFoundException.class, () -> FileSystems.getFileSystem(CryptoFileSystemUri.create(vault)));
		// A second close must not throw.
		fs.close();
		fs = CryptoFileSystemProvider.newFileSystem(vault, props().build());
		// The bytes written before close were stored and can be read after reopening.
		assertEquals("hello", Files.readString(fs.getPath("/a.txt")));
	}

	@Test
	public void readonlyRefusesEveryWrite() throws IOException {
		Path dir = Files.createDirectory(fs.getPath("/dir"));
		Files.writeString(fs.getPath("/a.txt"), "hello");
		fs.close();
		// Through the URI route, the read-only option is given as the string "true" in the
		// environment map.
		fs = (CryptoFileSystem) FileSystems.newFileSystem(CryptoFileSystemUri.create(vault), Map.of("passphrase", PASS, "readonly", "true"));
		Path file = fs.getPath("/a.txt");
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.createFile(fs.getPath("/b.txt")));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.createDirectory(fs.getPath("/d2")));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.writeString(file, "x"));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.newByteChannel(file, StandardOpenOption.WRITE));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.delete(file));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.delete(fs.getPath("/dir")));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.move(file, fs.getPath("/c.txt")));
		// Changing attributes also counts as writing and must be refused.
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.setLastModifiedTime(file, FileTime.fromMillis(0)));
		assertThrows(ReadOnlyFileSystemException.class, () -> Files.setAttribute(file, "basic:lastModifiedTime", FileTime.fromMillis(0)));
		assertTrue(fs.isReadOnly());
		assertTrue(Files.getFileStore(file).isReadOnly());
		assertEquals("hello", Files.readString(file));
		// dir belongs to the closed instance, so its string form is resolved again in the new one.
		assertTrue(Files.isDirectory(fs.getPath(dir.toString())));
	}

	@Test
	public void fileStoresReportTheUnderlyingSpace() throws IOException {
		// The store of the host folder that holds the vault serves as the reference.
		FileStore underlying = Files.getFileStore(vault);
		FileStore store = Files.getFileStore(fs.getPath("/"));
		assertEquals(underlying.getTotalSpace(), store.getTotalSpace());
		// The attribute route must give the same value as the getter.
		assertEquals(underlying.getTotalSpace(), store.getAttribute("totalSpace"));
		assertFalse(store.isReadOnly());
		// Every store the file system lists must report the same space.
		for (FileStore s : fs.getFileStores()) {
			assertEquals(underlying.getTotalSpace(), s.getTotalSpace());
		}
	}

	@Test
	public void statsCountBytesReadAndWritten() throws IOException {
		byte[] content = new byte[40000];
		Files.write(fs.getPath("/a.bin"), content);
		// Polling returns the bytes counted since the last poll and resets the counter: 40000
		// bytes written give 40000, then 0.
		assertEquals(40000, fs.getStats().pollBytesWritten());
		assertEquals(0, fs.getStats().pollBytesWritten());
		assertArrayEquals(content, Files.readAllBytes(fs.getPath("/a.bin")));
		// Reading counts cleartext bytes the same way, so reading the file back once gives 40000,
		// then 0.
		assertEquals(40000, fs.getStats().pollBytesRead());
		assertEquals(0, fs.getStats().pollBytesRead());
	}
}
