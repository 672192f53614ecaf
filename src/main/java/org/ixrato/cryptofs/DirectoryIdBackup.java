package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import org.ixrato.cryptolib.api.AuthenticationFailedException;
import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.FileHeader;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.ixrato.cryptofs.common.Constants.DIR_ID_BACKUP_FILE_NAME;

/**
 * Keeps a copy of a ciphertext folder's own directory id in its {@code dirid.c9r}, encrypted like file content (a
 * header, then one chunk with number 0). With it, the names in the folder can be decrypted without the {@code dir.c9r}
 * of the parent.
 */
@CryptoFileSystemScoped
public class DirectoryIdBackup {

	private final Cryptor cryptor;

	@Inject
	public DirectoryIdBackup(Cryptor cryptor) {
		this.cryptor = cryptor;
	}

	/**
	 * Writes {@code dirid.c9r} into the ciphertext folder, replacing an existing one.
	 *
	 * @param ciphertextDirectory the folder and its directory id
	 * @throws IOException if the file can not be written
	 */
	public void write(CiphertextDirectory ciphertextDirectory) throws IOException {
		FileHeader header = cryptor.fileHeaderCryptor().create();
		ByteBuffer encryptedHeader = cryptor.fileHeaderCryptor().encryptHeader(header);
		ByteBuffer encryptedChunk = cryptor.fileContentCryptor().encryptChunk(ByteBuffer.wrap(ciphertextDirectory.dirId().getBytes(UTF_8)), 0, header);
		Path backupFile = ciphertextDirectory.path().resolve(DIR_ID_BACKUP_FILE_NAME);
		try (FileChannel channel = FileChannel.open(backupFile, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE)) {
			writeFully(channel, encryptedHeader);
			writeFully(channel, encryptedChunk);
		}
	}

	/**
	 * Reads and decrypts the {@code dirid.c9r} of a ciphertext folder.
	 *
	 * @param ciphertextDirPath the ciphertext folder
	 * @return the directory id (UTF-8)
	 * @throws IOException if the file can not be read, has an impossible size or fails its authentication
	 */
	public byte[] read(Path ciphertextDirPath) throws IOException {
		Path backupFile = ciphertextDirPath.resolve(DIR_ID_BACKUP_FILE_NAME);
		int headerSize = cryptor.fileHeaderCryptor().headerSize();
		int maxChunkSize = cryptor.fileContentCryptor().ciphertextChunkSize();
		byte[] encryptedHeader;
		byte[] encryptedChunk;
		try (InputStream in = Files.newInputStream(backupFile)) {
			encryptedHeader = in.readNBytes(headerSize);
			encryptedChunk = in.readNBytes(maxChunkSize + 1);
		}
		if (encryptedHeader.length < headerSize || encryptedChunk.length > maxChunkSize) {
			throw new IOException("Invalid size of directory id backup: " + backupFile);
		}
		try {
			FileHeader header = cryptor.fileHeaderCryptor().decryptHeader(ByteBuffer.wrap(encryptedHeader));
			ByteBuffer dirId = cryptor.fileContentCryptor().decryptChunk(ByteBuffer.wrap(encryptedChunk), 0, header);
			byte[] result = new byte[dirId.remaining()];
			dirId.get(result);
			return result;
		} catch (AuthenticationFailedException e) {
			throw new IOException("Failed to decrypt directory id backup: " + backupFile, e);
		}
	}

	private static void writeFully(FileChannel channel, ByteBuffer buffer) throws IOException {
		while (buffer.hasRemaining()) {
			channel.write(buffer);
		}
	}

}
