package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileAlreadyExistsException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.stream.Stream;

import org.ixrato.cryptofs.LongFileNameProvider;
import org.ixrato.cryptofs.VaultConfig;
import org.ixrato.cryptofs.event.BrokenFileNodeEvent;
import org.ixrato.cryptofs.event.ConflictResolutionFailedEvent;
import org.ixrato.cryptofs.event.ConflictResolvedEvent;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptolib.api.Cryptor;

import static org.ixrato.cryptofs.common.Constants.CIPHERTEXT_FILE_SUFFIX;
import static org.ixrato.cryptofs.common.Constants.CONTENTS_FILE_NAME;
import static org.ixrato.cryptofs.common.Constants.DEFLATED_FILE_SUFFIX;
import static org.ixrato.cryptofs.common.Constants.DIR_FILE_NAME;
import static org.ixrato.cryptofs.common.Constants.INFLATED_FILE_NAME;
import static org.ixrato.cryptofs.common.Constants.SYMLINK_FILE_NAME;

/**
 * The last step of a decrypted node, and the one that reports to the file system's event consumer.
 * <ul>
 * <li>A sync-conflict copy ({@code <encrypted> (1).c9r} and the like) gets the node name of its original if that is
 * free; else it is renamed to a free cleartext name such as {@code name (1).ext} (shortened to a {@code .c9s} folder
 * when its encrypted name is too long). A directory copy whose dir.c9r equals its original's is a mere duplicate
 * (two cleartext directories must not share one ciphertext folder) and is removed. Each way a
 * {@link ConflictResolvedEvent} is sent. A copy that can't be resolved sends a {@link ConflictResolutionFailedEvent}
 * and is left out; a duplicate whose removal fails midway may be left without its dir.c9r, and is then a broken
 * node. In a read-only vault a copy is left out and stays as it is.</li>
 * <li>A node folder that lacks the file that tells what it is ({@code dir.c9r}, {@code symlink.c9r} or, in a
 * {@code .c9s} folder, {@code contents.c9r}) sends a {@link BrokenFileNodeEvent} and is left out.</li>
 * </ul>
 */
@DirectoryStreamScoped
class C9rConflictResolver {

	private static final int MAX_ALTERNATIVE_NAMES = 1000;

	private final Cryptor cryptor;
	private final byte[] dirId;
	private final int shorteningThreshold;
	private final Consumer<FilesystemEvent> eventConsumer;
	private final Path cleartextPath;

	/**
	 * @param cleartextPath the listed cleartext directory
	 */
	@Inject
	C9rConflictResolver(Cryptor cryptor, @Named("dirId") String dirId, VaultConfig vaultConfig, Consumer<FilesystemEvent> eventConsumer, @Named("cleartextPath") Path cleartextPath) {
		this.cryptor = cryptor;
		this.dirId = dirId.getBytes(StandardCharsets.UTF_8);
		this.shorteningThreshold = vaultConfig.getShorteningThreshold();
		this.eventConsumer = eventConsumer;
		this.cleartextPath = cleartextPath;
	}

	/**
	 * @param node a decrypted {@code .c9r} node
	 * @return the node to list (possibly renamed), or nothing if it is incomplete or its conflict could not be resolved
	 */
	Stream<Node> process(Node node) {
		String canonicalFileName = node.extractedCiphertext() + CIPHERTEXT_FILE_SUFFIX;
		if (node.fileName().equals(canonicalFileName)) {
			return excludeIncompleteNode(node);
		} else if (cleartextPath.getFileSystem().isReadOnly()) {
			return Stream.empty(); // a read-only vault stays as it is, and the copy has no node name of its own
		}
		return excludeIncompleteNode(node).flatMap(conflictingNode -> resolveConflict(conflictingNode, canonicalFileName));
	}

	/**
	 * @param node a decrypted {@code .c9r} or {@code .c9s} node
	 * @return the node, unless it is a node folder that lacks its {@code dir.c9r}, {@code symlink.c9r} or
	 * {@code contents.c9r}
	 */
	Stream<Node> excludeIncompleteNode(Node node) {
		Path nodePath = node.ciphertextPath();
		if (!Files.isDirectory(nodePath, LinkOption.NOFOLLOW_LINKS)
				|| Files.exists(nodePath.resolve(DIR_FILE_NAME), LinkOption.NOFOLLOW_LINKS)
				|| Files.exists(nodePath.resolve(SYMLINK_FILE_NAME), LinkOption.NOFOLLOW_LINKS)
				|| node.fileName().endsWith(DEFLATED_FILE_SUFFIX) && Files.exists(nodePath.resolve(CONTENTS_FILE_NAME), LinkOption.NOFOLLOW_LINKS)) {
			return Stream.of(node);
		}
		eventConsumer.accept(new BrokenFileNodeEvent(cleartextPath.resolve(node.cleartextName()), nodePath));
		return Stream.empty();
	}

	private Stream<Node> resolveConflict(Node conflictingNode, String canonicalFileName) {
		Path conflictingPath = conflictingNode.ciphertextPath();
		Path canonicalPath = conflictingPath.resolveSibling(canonicalFileName);
		Path canonicalCleartextPath = cleartextPath.resolve(conflictingNode.cleartextName());
		try {
			Node resolved;
			if (!Files.exists(canonicalPath, LinkOption.NOFOLLOW_LINKS)) {
				Files.move(conflictingPath, canonicalPath);
				resolved = new Node(canonicalPath, conflictingNode.extractedCiphertext(), conflictingNode.cleartextName());
			} else if (isDuplicateDirectory(conflictingPath, canonicalPath)) {
				deleteNodeFolder(conflictingPath);
				eventConsumer.accept(new ConflictResolvedEvent(canonicalCleartextPath, conflictingPath, canonicalCleartextPath, canonicalPath));
				return Stream.empty(); // the original is listed on its own
			} else {
				resolved = renameToAlternativeName(conflictingNode);
			}
			eventConsumer.accept(new ConflictResolvedEvent(canonicalCleartextPath, conflictingPath, cleartextPath.resolve(resolved.cleartextName()), resolved.ciphertextPath()));
			return Stream.of(resolved);
		} catch (IOException e) {
			eventConsumer.accept(new ConflictResolutionFailedEvent(canonicalCleartextPath, conflictingPath, e));
			return Stream.empty();
		}
	}

	private Node renameToAlternativeName(Node conflictingNode) throws IOException {
		Path conflictingPath = conflictingNode.ciphertextPath();
		String cleartextName = conflictingNode.cleartextName();
		int extensionStart = cleartextName.lastIndexOf('.');
		String stem = extensionStart > 0 ? cleartextName.substring(0, extensionStart) : cleartextName;
		String extension = extensionStart > 0 ? cleartextName.substring(extensionStart) : "";
		for (int i = 1; i <= MAX_ALTERNATIVE_NAMES; i++) {
			String alternativeName = stem + " (" + i + ")" + extension;
			String encryptedName = cryptor.fileNameCryptor().encryptFilename(alternativeName, dirId);
			String ciphertextFileName = encryptedName + CIPHERTEXT_FILE_SUFFIX;
			if (ciphertextFileName.length() > shorteningThreshold) {
				Path target = conflictingPath.resolveSibling(LongFileNameProvider.deflatedName(ciphertextFileName));
				if (!Files.exists(target, LinkOption.NOFOLLOW_LINKS)) {
					moveToShortenedNode(conflictingPath, target, ciphertextFileName);
					return new Node(target, encryptedName, alternativeName);
				}
			} else {
				Path target = conflictingPath.resolveSibling(ciphertextFileName);
				if (!Files.exists(target, LinkOption.NOFOLLOW_LINKS)) {
					Files.move(conflictingPath, target);
					return new Node(target, encryptedName, alternativeName);
				}
			}
		}
		throw new FileAlreadyExistsException(conflictingPath.toString(), null, "no free name for the conflicting copy of " + cleartextName);
	}

	private static void moveToShortenedNode(Path source, Path target, String longFileName) throws IOException {
		if (Files.isDirectory(source, LinkOption.NOFOLLOW_LINKS)) {
			Files.writeString(source.resolve(INFLATED_FILE_NAME), longFileName, StandardCharsets.UTF_8);
			Files.move(source, target);
		} else {
			Files.createDirectory(target);
			Files.writeString(target.resolve(INFLATED_FILE_NAME), longFileName, StandardCharsets.UTF_8);
			Files.move(source, target.resolve(CONTENTS_FILE_NAME));
		}
	}

	private static boolean isDuplicateDirectory(Path conflictingPath, Path canonicalPath) throws IOException {
		Path conflictingDirFile = conflictingPath.resolve(DIR_FILE_NAME);
		Path canonicalDirFile = canonicalPath.resolve(DIR_FILE_NAME);
		return Files.isRegularFile(conflictingDirFile, LinkOption.NOFOLLOW_LINKS)
				&& Files.isRegularFile(canonicalDirFile, LinkOption.NOFOLLOW_LINKS)
				&& Arrays.equals(Files.readAllBytes(conflictingDirFile), Files.readAllBytes(canonicalDirFile));
	}

	private static void deleteNodeFolder(Path nodeFolder) throws IOException {
		try (Stream<Path> children = Files.list(nodeFolder)) {
			for (Path child : (Iterable<Path>) children::iterator) {
				Files.delete(child);
			}
		}
		Files.delete(nodeFolder);
	}
}
