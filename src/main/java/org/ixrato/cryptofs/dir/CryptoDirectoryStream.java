package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;
import jakarta.inject.Named;

import java.io.IOException;
import java.nio.file.DirectoryIteratorException;
import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.util.Iterator;
import java.util.function.Consumer;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * The cleartext children of one directory. Each entry of the ciphertext folder is read lazily, while the caller
 * iterates, and handed through the {@link NodeProcessor}; the cleartext paths that it yields are filtered with the
 * caller's filter.
 */
@DirectoryStreamScoped
public class CryptoDirectoryStream implements DirectoryStream<Path> {

	private final DirectoryStream<Path> ciphertextDirStream;
	private final Path cleartextDir;
	private final DirectoryStream.Filter<? super Path> filter;
	private final Consumer<CryptoDirectoryStream> onClose;
	private final NodeProcessor nodeProcessor;

	/**
	 * @param dirId the directory id of the listed directory; the processors decrypt the names with it, the stream
	 * itself needs it not
	 * @param ciphertextDirStream the stream over the ciphertext folder (dirid.c9r already left out)
	 * @param cleartextDir the listed cleartext directory
	 * @param filter the caller's filter
	 * @param onClose told once this stream is closed
	 * @param nodeProcessor turns each ciphertext entry into nodes to list
	 */
	@Inject
	CryptoDirectoryStream(@Named("dirId") String dirId, DirectoryStream<Path> ciphertextDirStream, @Named("cleartextPath") Path cleartextDir, DirectoryStream.Filter<? super Path> filter, Consumer<CryptoDirectoryStream> onClose, NodeProcessor nodeProcessor) {
		this.ciphertextDirStream = ciphertextDirStream;
		this.cleartextDir = cleartextDir;
		this.filter = filter;
		this.onClose = onClose;
		this.nodeProcessor = nodeProcessor;
	}

	/**
	 * Like every {@link DirectoryStream}, it may be iterated only once: a second call, or a call after
	 * {@link #close()}, throws {@link IllegalStateException}.
	 */
	@Override
	public Iterator<Path> iterator() {
		return cleartextPaths().iterator();
	}

	private Stream<Path> cleartextPaths() {
		return StreamSupport.stream(ciphertextDirStream.spliterator(), false)
				.map(Node::of)
				.flatMap(nodeProcessor::process)
				.map(Node::cleartextName)
				.distinct() // a node renamed while resolving a conflict may be met again under its new name
				.map(cleartextDir::resolve)
				.filter(this::isAcceptedByFilter);
	}

	private boolean isAcceptedByFilter(Path cleartextPath) {
		try {
			return filter.accept(cleartextPath);
		} catch (IOException e) {
			throw new DirectoryIteratorException(e);
		}
	}

	@Override
	public void close() throws IOException {
		try {
			ciphertextDirStream.close();
		} finally {
			onClose.accept(this);
		}
	}
}
