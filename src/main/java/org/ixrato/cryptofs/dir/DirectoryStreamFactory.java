package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.ClosedFileSystemException;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.ixrato.cryptofs.CiphertextDirectory;
import org.ixrato.cryptofs.CryptoFileSystemScoped;
import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.CryptoPathMapper;

/**
 * Opens the directory streams of one file system and keeps track of them, so that closing the file system closes
 * the streams still open.
 */
@CryptoFileSystemScoped
public class DirectoryStreamFactory {

	private final CryptoPathMapper cryptoPathMapper;
	private final DirectoryStreamComponent.Factory directoryStreamComponentFactory;
	private final Set<CryptoDirectoryStream> streams = ConcurrentHashMap.newKeySet();

	private boolean closed;

	@Inject
	public DirectoryStreamFactory(CryptoPathMapper cryptoPathMapper, DirectoryStreamComponent.Factory directoryStreamComponentFactory) {
		this.cryptoPathMapper = cryptoPathMapper;
		this.directoryStreamComponentFactory = directoryStreamComponentFactory;
	}

	/**
	 * @param cleartextDir a directory of this file system
	 * @param filter applied to the cleartext paths of its children
	 * @return a stream over the cleartext children of the directory
	 * @throws IOException if the directory or its ciphertext folder can't be found or opened
	 * @throws ClosedFileSystemException if {@link #close()} was called
	 */
	public synchronized DirectoryStream<Path> newDirectoryStream(CryptoPath cleartextDir, DirectoryStream.Filter<? super Path> filter) throws IOException {
		if (closed) {
			throw new ClosedFileSystemException();
		}
		CiphertextDirectory ciphertextDir = cryptoPathMapper.getCiphertextDir(cleartextDir);
		DirectoryStream<Path> ciphertextDirStream = Files.newDirectoryStream(ciphertextDir.path(), DirectoryStreamFilters.EXCLUDE_DIR_ID_BACKUP);
		CryptoDirectoryStream cleartextDirStream = directoryStreamComponentFactory
				.create(cleartextDir, ciphertextDir.dirId(), ciphertextDirStream, filter, streams::remove)
				.directoryStream();
		streams.add(cleartextDirStream);
		return cleartextDirStream;
	}

	/**
	 * Closes every stream still open and refuses new ones. The first failure is thrown once all were tried, with
	 * the later ones added as suppressed.
	 *
	 * @throws IOException if a stream failed to close
	 */
	public synchronized void close() throws IOException {
		closed = true;
		IOException failure = null;
		for (CryptoDirectoryStream stream : List.copyOf(streams)) {
			try {
				stream.close();
			} catch (IOException e) {
				if (failure == null) {
					failure = e;
				} else {
					failure.addSuppressed(e);
				}
			}
		}
		if (failure != null) {
			throw failure;
		}
	}
}
