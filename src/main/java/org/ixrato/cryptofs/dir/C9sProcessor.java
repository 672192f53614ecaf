package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;

import java.util.stream.Stream;

/**
 * Turns a {@code .c9s} entry (a node with a shortened name) into a node to list.
 */
@DirectoryStreamScoped
class C9sProcessor {

	private final C9sInflator inflator;

	@Inject
	C9sProcessor(C9sInflator inflator) {
		this.inflator = inflator;
	}

	/**
	 * @param node a {@code .c9s} entry, not yet decrypted
	 * @return the node with its inflated encrypted name and its cleartext name, or nothing if it can't be read
	 */
	Stream<Node> process(Node node) {
		return inflator.process(node);
	}
}
