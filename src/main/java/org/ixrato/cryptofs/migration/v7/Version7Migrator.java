package org.ixrato.cryptofs.migration.v7;

import jakarta.inject.Inject;
import org.ixrato.cryptofs.CiphertextDirectory;
import org.ixrato.cryptofs.DirectoryIdBackup;
import org.ixrato.cryptofs.LongFileNameProvider;
import org.ixrato.cryptofs.common.CiphertextFileType;
import org.ixrato.cryptofs.common.Constants;
import org.ixrato.cryptofs.migration.api.MasterkeyFiles;
import org.ixrato.cryptofs.migration.api.Migrator;
import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.FileNameCryptor;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Format 6 to 7: every flat node becomes a format-7 node and every folder gets its {@code dirid.c9r}, then the masterkey
 * file is re-written with version 7.
 * <p>
 * The tree is walked from the root directory, so that each folder's directory id is known: it is the associated data
 * of the encrypted names, and only a name that decrypts tells a file {@code <name>} from a directory {@code 0<name>}
 * or a symlink {@code 1S<name>} (encrypted names may start with these characters themselves). Entries that are no
 * format-6 node stay as they are; nodes that an interrupted run already converted are walked through, so that a second
 * run completes the first.
 */
public class Version7Migrator implements Migrator {

	private static final int SOURCE_VERSION = 6;
	private static final int TARGET_VERSION = 7;
	private static final String DIRECTORY_PREFIX = "0";
	private static final String SYMLINK_PREFIX = "1S";

	private final SecureRandom csprng;

	@Inject
	public Version7Migrator(SecureRandom csprng) {
		this.csprng = csprng;
	}

	@Override
	public void migrate(Path vaultRoot, CharSequence passphrase) throws IOException {
		Cryptor cryptor = MasterkeyFiles.unlock(vaultRoot, passphrase, SOURCE_VERSION, csprng);
		try {
			migrateTree(vaultRoot.resolve(Constants.DATA_DIR_NAME), cryptor);
			MasterkeyFiles.rewrite(vaultRoot, cryptor, passphrase, TARGET_VERSION);
		} finally {
			cryptor.destroy();
		}
	}

	private void migrateTree(Path dataDir, Cryptor cryptor) throws IOException {
		FileNameCryptor fileNameCryptor = cryptor.fileNameCryptor();
		Deque<String> pendingDirIds = new ArrayDeque<>();
		Set<String> visitedDirIds = new HashSet<>();
		pendingDirIds.add(Constants.ROOT_DIR_ID);
		while (!pendingDirIds.isEmpty()) {
			String dirId = pendingDirIds.poll();
			if (!visitedDirIds.add(dirId)) {
				continue;
			}
			String dirHash = fileNameCryptor.hashDirectoryId(dirId);
			Path ciphertextDir = dataDir.resolve(dirHash.substring(0, 2)).resolve(dirHash.substring(2));
			if (Files.isDirectory(ciphertextDir)) {
				pendingDirIds.addAll(new FolderMigration(ciphertextDir, dirId, fileNameCryptor).run());
				new DirectoryIdBackup(cryptor).write(new CiphertextDirectory(dirId, ciphertextDir));
			}
		}
	}

	/**
	 * Converts the nodes of one ciphertext folder.
	 */
	private static class FolderMigration {

		private final Path ciphertextDir;
		private final byte[] dirIdBytes;
		private final FileNameCryptor fileNameCryptor;
		private final List<String> childDirIds = new ArrayList<>();

		FolderMigration(Path ciphertextDir, String dirId, FileNameCryptor fileNameCryptor) {
			this.ciphertextDir = ciphertextDir;
			this.dirIdBytes = dirId.getBytes(StandardCharsets.UTF_8);
			this.fileNameCryptor = fileNameCryptor;
		}

		/**
		 * @return the directory ids of the folder's subdirectories
		 */
		List<String> run() throws IOException {
			List<Path> entries;
			try (Stream<Path> stream = Files.list(ciphertextDir)) {
				entries = stream.toList();
			}
			for (Path entry : entries) {
				if (Files.isRegularFile(entry, LinkOption.NOFOLLOW_LINKS)) {
					migrateFlatNode(entry);
				} else if (Files.isDirectory(entry, LinkOption.NOFOLLOW_LINKS)) {
					collectConvertedDirectory(entry);
				}
			}
			return childDirIds;
		}

		private void migrateFlatNode(Path flatFile) throws IOException {
			String name = flatFile.getFileName().toString();
			if (decrypts(name)) {
				convert(flatFile, name, CiphertextFileType.FILE);
			} else if (name.startsWith(DIRECTORY_PREFIX) && decrypts(name.substring(DIRECTORY_PREFIX.length()))) {
				addChildDirId(flatFile);
				convert(flatFile, name.substring(DIRECTORY_PREFIX.length()), CiphertextFileType.DIRECTORY);
			} else if (name.startsWith(SYMLINK_PREFIX) && decrypts(name.substring(SYMLINK_PREFIX.length()))) {
				convert(flatFile, name.substring(SYMLINK_PREFIX.length()), CiphertextFileType.SYMLINK);
			}
		}

		private boolean decrypts(String encryptedName) {
			try {
				fileNameCryptor.decryptFilename(encryptedName, dirIdBytes);
				return true;
			} catch (RuntimeException e) { // AuthenticationFailedException, or a name the cryptor rejects otherwise
				return false;
			}
		}

		private void convert(Path flatFile, String encryptedName, CiphertextFileType type) throws IOException {
			String fullName = encryptedName + Constants.CIPHERTEXT_FILE_SUFFIX;
			Path target;
			if (fullName.length() > Constants.DEFAULT_SHORTENING_THRESHOLD) {
				Path node = ciphertextDir.resolve(LongFileNameProvider.deflatedName(fullName));
				Files.createDirectories(node);
				Files.writeString(node.resolve(Constants.INFLATED_FILE_NAME), fullName, StandardCharsets.UTF_8);
				target = node.resolve(switch (type) {
					case FILE -> Constants.CONTENTS_FILE_NAME;
					case DIRECTORY -> Constants.DIR_FILE_NAME;
					case SYMLINK -> Constants.SYMLINK_FILE_NAME;
				});
			} else {
				Path node = ciphertextDir.resolve(fullName);
				target = switch (type) {
					case FILE -> node;
					case DIRECTORY -> Files.createDirectories(node).resolve(Constants.DIR_FILE_NAME);
					case SYMLINK -> Files.createDirectories(node).resolve(Constants.SYMLINK_FILE_NAME);
				};
			}
			Files.move(flatFile, target);
		}

		private void collectConvertedDirectory(Path node) throws IOException {
			String name = node.getFileName().toString();
			Path dirFile = node.resolve(Constants.DIR_FILE_NAME);
			boolean isNode = name.endsWith(Constants.CIPHERTEXT_FILE_SUFFIX) || name.endsWith(Constants.DEFLATED_FILE_SUFFIX);
			if (isNode && Files.isRegularFile(dirFile, LinkOption.NOFOLLOW_LINKS)) {
				addChildDirId(dirFile);
			}
		}

		private void addChildDirId(Path dirFile) throws IOException {
			if (Files.size(dirFile) > Constants.MAX_DIR_ID_LENGTH) {
				return; // broken: the node is still converted, but it leads to no folder
			}
			String childDirId = new String(Files.readAllBytes(dirFile), StandardCharsets.UTF_8);
			if (!childDirId.isEmpty()) {
				childDirIds.add(childDirId);
			}
		}
	}

}
