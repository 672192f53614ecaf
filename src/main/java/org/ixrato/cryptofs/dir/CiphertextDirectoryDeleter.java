package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.DirectoryIteratorException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.DirectoryStream;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;

import org.ixrato.cryptofs.CryptoFileSystemScoped;
import org.ixrato.cryptofs.CryptoPath;

/**
 * Deletes the ciphertext folder of a directory that has no cleartext children: the folder goes with everything it
 * still holds that is no listed node (its dirid.c9r, in-use markers, files that don't decrypt, broken nodes).
 */
@CryptoFileSystemScoped
public class CiphertextDirectoryDeleter {

	private final DirectoryStreamFactory directoryStreamFactory;

	@Inject
	public CiphertextDirectoryDeleter(DirectoryStreamFactory directoryStreamFactory) {
		this.directoryStreamFactory = directoryStreamFactory;
	}

	/**
	 * @param ciphertextDir the ciphertext folder of the directory
	 * @param cleartextDir the directory
	 * @throws DirectoryNotEmptyException if the directory has a cleartext child
	 * @throws IOException if listing or deleting fails
	 */
	public void deleteCiphertextDirIncludingNonCiphertextFiles(Path ciphertextDir, CryptoPath cleartextDir) throws IOException {
		if (hasCleartextChild(cleartextDir)) {
			throw new DirectoryNotEmptyException(cleartextDir.toString());
		}
		Files.walkFileTree(ciphertextDir, new SimpleFileVisitor<>() {
			@Override
			public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) throws IOException {
				Files.delete(file);
				return FileVisitResult.CONTINUE;
			}

			@Override
			public FileVisitResult postVisitDirectory(Path dir, IOException exc) throws IOException {
				if (exc != null) {
					throw exc;
				}
				Files.delete(dir);
				return FileVisitResult.CONTINUE;
			}
		});
	}

	private boolean hasCleartextChild(CryptoPath cleartextDir) throws IOException {
		try (DirectoryStream<Path> children = directoryStreamFactory.newDirectoryStream(cleartextDir, child -> true)) {
			return children.iterator().hasNext();
		} catch (DirectoryIteratorException e) {
			throw e.getCause();
		}
	}
}
