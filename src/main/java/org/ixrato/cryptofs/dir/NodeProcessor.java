package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;

import java.util.stream.Stream;

import static org.ixrato.cryptofs.common.Constants.CIPHERTEXT_FILE_SUFFIX;
import static org.ixrato.cryptofs.common.Constants.DEFLATED_FILE_SUFFIX;
import static org.ixrato.cryptofs.common.Constants.INUSE_FILE_SUFFIX;

/**
 * Sends each entry of a ciphertext folder to the processor of its kind and yields the nodes to list: {@code .c9r}
 * and {@code .c9s} nodes that decrypt and are complete, without directories whose ciphertext folder is gone.
 * {@code .c9u} markers and any other file yield nothing.
 */
@DirectoryStreamScoped
class NodeProcessor {

	private final C9rProcessor c9rProcessor;
	private final C9sProcessor c9sProcessor;
	private final C9uProcessor c9uProcessor;
	private final BrokenDirectoryFilter brokenDirFilter;

	@Inject
	NodeProcessor(C9rProcessor c9rProcessor, C9sProcessor c9sProcessor, C9uProcessor c9uProcessor, BrokenDirectoryFilter brokenDirFilter) {
		this.c9rProcessor = c9rProcessor;
		this.c9sProcessor = c9sProcessor;
		this.c9uProcessor = c9uProcessor;
		this.brokenDirFilter = brokenDirFilter;
	}

	/**
	 * @param node an entry of the ciphertext folder, not yet decrypted
	 * @return the nodes to list for it (none, or one)
	 */
	Stream<Node> process(Node node) {
		String fileName = node.fileName();
		if (fileName.endsWith(CIPHERTEXT_FILE_SUFFIX)) {
			return c9rProcessor.process(node).flatMap(brokenDirFilter::process);
		} else if (fileName.endsWith(DEFLATED_FILE_SUFFIX)) {
			return c9sProcessor.process(node).flatMap(c9rProcessor::excludeIncompleteNode).flatMap(brokenDirFilter::process);
		} else if (fileName.endsWith(INUSE_FILE_SUFFIX)) {
			return c9uProcessor.process(node);
		} else {
			return Stream.empty();
		}
	}
}
