/*
 * Turns the ciphertext attributes bound into one attribute component into cleartext attributes. If
 * the ciphertext path is open, the open file supplies the last-modified time and, when it reports
 * one, the size. Otherwise both come from the ciphertext node, with the size computed from the
 * ciphertext length. The result keeps the Dos or Posix kind of the ciphertext attributes and
 * passes the vault's read-only setting into those kinds.
 */
package org.ixrato.cryptofs.attr;

import dagger.Module;
import dagger.Provides;
import jakarta.inject.Named;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.DosFileAttributes;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.Optional;

import org.ixrato.cryptofs.CryptoFileSystemProperties;
import org.ixrato.cryptofs.common.CiphertextFileType;
import org.ixrato.cryptofs.fh.OpenCryptoFile;
import org.ixrato.cryptofs.fh.OpenCryptoFiles;
import org.ixrato.cryptolib.api.Cryptor;

/**
 * Bindings of {@link AttributeComponent}. Not processed by Dagger itself: its factories are committed.
 */
@Module
abstract class AttributeModule {

	static final String CIPHERTEXT_ATTRIBUTES = "ciphertextAttributes";

	/**
	 * Scoped to the component, so within one attribute read the open-file lookup runs at most once
	 * and the size and the time see the same result.
	 */
	@Provides
	@AttributeScoped
	static Optional<OpenCryptoFile> provideOpenCryptoFile(OpenCryptoFiles openCryptoFiles, Path ciphertextPath) {
		return openCryptoFiles.get(ciphertextPath);
	}

	/**
	 * Builds the cleartext attributes from the ciphertext ones.
	 *
	 * @throws UncheckedIOException if the ciphertext file has a size that no encrypted file can have
	 */
	@Provides
	@AttributeScoped
	static BasicFileAttributes provideAttributes(@Named(CIPHERTEXT_ATTRIBUTES) BasicFileAttributes ciphertextAttributes, CiphertextFileType ciphertextFileType, Path ciphertextPath, Cryptor cryptor, Optional<OpenCryptoFile> openCryptoFile, CryptoFileSystemProperties fileSystemProperties) {
		long size = cleartextSize(ciphertextAttributes, ciphertextFileType, ciphertextPath, cryptor, openCryptoFile);
		// An open file's last-modified time takes precedence over the time stored on the
		// ciphertext node.
		FileTime lastModifiedTime = openCryptoFile.map(OpenCryptoFile::getLastModifiedTime).orElseGet(ciphertextAttributes::lastModifiedTime);
		// Dos is checked first, so attributes implementing both Dos and Posix become Dos
		// attributes; anything else falls back to basic, which takes no read-only input.
		if (ciphertextAttributes instanceof DosFileAttributes dosAttributes) {
			return new CleartextDosFileAttributes(dosAttributes, ciphertextFileType, size, lastModifiedTime, fileSystemProperties.readonly());
		} else if (ciphertextAttributes instanceof PosixFileAttributes posixAttributes) {
			return new CleartextPosixFileAttributes(posixAttributes, ciphertextFileType, size, lastModifiedTime, fileSystemProperties.readonly());
		} else {
			return new CleartextBasicFileAttributes(ciphertextAttributes, ciphertextFileType, size, lastModifiedTime);
		}
	}

	private static long cleartextSize(BasicFileAttributes ciphertextAttributes, CiphertextFileType ciphertextFileType, Path ciphertextPath, Cryptor cryptor, Optional<OpenCryptoFile> openCryptoFile) {
		// A directory's node is its ciphertext folder, whose size is passed through unchanged.
		if (ciphertextFileType == CiphertextFileType.DIRECTORY) {
			return ciphertextAttributes.size();
		}
		Optional<Long> openFileSize = openCryptoFile.flatMap(OpenCryptoFile::size);
		if (openFileSize.isPresent()) {
			return openFileSize.get();
		}
		long ciphertextSize = ciphertextAttributes.size();
		if (ciphertextSize == 0) {
			return 0; // created, but its header not yet written
		}
		try {
			// Strips the fixed header length from the ciphertext length, then lets the content
			// cryptor map the remaining bytes to cleartext bytes.
			return cryptor.fileContentCryptor().cleartextSize(ciphertextSize - cryptor.fileHeaderCryptor().headerSize());
		} catch (IllegalArgumentException e) {
			throw new UncheckedIOException(new IOException("Invalid ciphertext file size " + ciphertextSize + " of " + ciphertextPath, e));
		}
	}
}
