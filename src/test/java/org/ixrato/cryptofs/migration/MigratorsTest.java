/*
 * Checks that Migrators flags vaults of formats 5, 6 and 7 as needing migration but not a freshly
 * initialized one. It also checks that migrating a format 5 vault keeps every file, link and name
 * readable through the crypto file system, and that a wrong passphrase leaves the disk unchanged.
 * writeFlatVault builds the old layout by hand with a Cryptor. snapshot records every path and its
 * bytes so the state before and after can be compared.
 */
package org.ixrato.cryptofs.migration;

import org.ixrato.cryptofs.CryptoFileSystem;
import org.ixrato.cryptofs.CryptoFileSystemProperties;
import org.ixrato.cryptofs.CryptoFileSystemProvider;
import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.CryptorProvider;
import org.ixrato.cryptolib.api.FileHeader;
import org.ixrato.cryptolib.api.InvalidPassphraseException;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

public class MigratorsTest {

	private static final String PASS = "secret";
	/**
	 * 169 characters, so its encrypted form is 16 IV bytes plus 169 name bytes, which is 185 bytes
	 * or 247 base64url characters.
	 */
	private static final String LONG_NAME = "long-" + "x".repeat(160) + ".txt";

	@TempDir
	Path vault;

	/**
	 * Writes a vault whose masterkey file says {@code version}, in the flat layout of format 6 (which format 5 shares):
	 * /file.txt ("hello"), /link (-> file.txt), /dir/child.txt ("child"), /dir/LONG_NAME ("long").
	 */
	private void writeFlatVault(int version) throws IOException {
		Cryptor cryptor = new CryptorProvider(new SecureRandom()).createNew();
		Files.write(vault.resolve("masterkey.ixrato"), cryptor.writeKeysToMasterkeyFile(PASS, version).serialize());
		String dirId = UUID.randomUUID().toString();
		Map<String, Map<String, byte[]>> folders = Map.of( //
				"", Map.of("file.txt", encrypt(cryptor, "hello"), "1Slink", encrypt(cryptor, "file.txt"), "0dir", dirId.getBytes(StandardCharsets.UTF_8)), //
				dirId, Map.of("child.txt", encrypt(cryptor, "child"), LONG_NAME, encrypt(cryptor, "long")));
		for (var folder : folders.entrySet()) {
			String hash = cryptor.fileNameCryptor().hashDirectoryId(folder.getKey());
			// The 32-character hash of the directory id is split into a 2-character folder and a
			// 30-character subfolder below d.
			Path dir = Files.createDirectories(vault.resolve("d").resolve(hash.substring(0, 2)).resolve(hash.substring(2)));
			for (var node : folder.getValue().entrySet()) {
				String name = node.getKey();
				// The type prefix ("0" for a directory, "1S" for a link) is not encrypted: it is
				// stripped here and put back in front of the ciphertext. "0dir" is written as "0"
				// plus the encrypted "dir", and its content is dirId, which ties it to the second
				// folder.
				String prefix = name.startsWith("0") ? "0" : name.startsWith("1S") ? "1S" : "";
				// The parent's directory id is the associated data, so a name decrypts only in its
				// own folder; for the root this is the UTF-8 bytes of "".
				String encrypted = cryptor.fileNameCryptor().encryptFilename(name.substring(prefix.length()), folder.getKey().getBytes(StandardCharsets.UTF_8));
				Files.write(dir.resolve(prefix + encrypted), node.getValue());
			}
		}
	}

	private static byte[] encrypt(Cryptor cryptor, String content) {
		FileHeader header = cryptor.fileHeaderCryptor().create();
		ByteBuffer h = cryptor.fileHeaderCryptor().encryptHeader(header);
		ByteBuffer c = cryptor.fileContentCryptor().encryptChunk(ByteBuffer.wrap(content.getBytes(StandardCharsets.UTF_8)), 0, header);
		// Each content is far below one 32768-byte chunk, so a file is just the header followed by
		// chunk 0.
		return ByteBuffer.allocate(h.remaining() + c.remaining()).put(h).put(c).array();
	}

	private Map<String, String> snapshot() throws IOException {
		try (Stream<Path> s = Files.walk(vault)) {
			return s.collect(Collectors.toMap(p -> vault.relativize(p).toString(), p -> {
				try {
					// ISO-8859-1 maps each byte to one char, so ciphertext of any kind is read
					// without decoding errors and compared byte for byte.
					return Files.isDirectory(p) ? "<dir>" : Files.readString(p, StandardCharsets.ISO_8859_1);
				} catch (IOException e) {
					throw new UncheckedIOException(e);
				}
			}, (a, b) -> a, TreeMap::new));
		}
	}

	@Test
	public void needsMigrationForFormats5To7Only() throws IOException {
		for (int version : new int[] {5, 6, 7}) {
			// Each round overwrites the same masterkey file; only the version it records changes.
			Files.write(vault.resolve("masterkey.ixrato"), new CryptorProvider(new SecureRandom()).createNew().writeKeysToMasterkeyFile(PASS, version).serialize());
			assertTrue(Migrators.get().needsMigration(vault), "format " + version);
		}
		// A nested folder gets its own masterkey file from initialize, so the check sees the
		// current format rather than the parent's old file.
		Path current = Files.createDirectory(vault.resolve("current"));
		CryptoFileSystemProvider.initialize(current, CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase(PASS).build());
		assertFalse(Migrators.get().needsMigration(current));
	}

	@Test
	public void migrateFormat5VaultToFormat8KeepsTheCleartextTree() throws IOException {
		writeFlatVault(5);
		Migrators.get().migrate(vault, PASS);
		assertFalse(Migrators.get().needsMigration(vault));
		try (CryptoFileSystem fs = CryptoFileSystemProvider.newFileSystem(vault, CryptoFileSystemProperties.cryptoFileSystemProperties().withPassphrase(PASS).build())) {
			try (Stream<Path> s = Files.list(fs.getPath("/"))) {
				assertEquals(Set.of("file.txt", "link", "dir"), s.map(p -> p.getFileName().toString()).collect(Collectors.toSet()));
			}
			try (Stream<Path> s = Files.list(fs.getPath("/dir"))) {
				assertEquals(Set.of("child.txt", LONG_NAME), s.map(p -> p.getFileName().toString()).collect(Collectors.toSet()));
			}
			assertEquals("hello", Files.readString(fs.getPath("/file.txt")));
			assertTrue(Files.isSymbolicLink(fs.getPath("/link")));
			assertEquals("file.txt", Files.readSymbolicLink(fs.getPath("/link")).toString());
			assertEquals("hello", Files.readString(fs.getPath("/link")));
			assertTrue(Files.isDirectory(fs.getPath("/dir")));
			assertEquals("child", Files.readString(fs.getPath("/dir/child.txt")));
			assertEquals("long", Files.readString(fs.getPath("/dir/" + LONG_NAME)));
			Set<String> cleartextNames = new HashSet<>();
			// Depth 3 from d reaches d/XX/rest/node, which is 4 names relative to the vault. The
			// dirid.c9r files are skipped so that only the named nodes are collected.
			try (Stream<Path> s = Files.find(vault.resolve("d"), 3, (p, a) -> vault.relativize(p).getNameCount() == 4 && !p.endsWith("dirid.c9r"))) {
				for (Path node : s.toList()) {
					cleartextNames.add(fs.getCleartextName(node));
				}
			}
			assertEquals(Set.of("file.txt", "link", "dir", "child.txt", LONG_NAME), cleartextNames);
		}
	}

	@Test
	public void wrongPassphraseChangesNothingOnDisk() throws IOException {
		writeFlatVault(6);
		Map<String, String> before = snapshot();
		// The passphrase is rejected before anything is written, which the equal snapshots then
		// prove.
		assertThrows(InvalidPassphraseException.class, () -> Migrators.get().migrate(vault, "wrong"));
		assertEquals(before, snapshot());
		assertTrue(Migrators.get().needsMigration(vault));
	}
}
