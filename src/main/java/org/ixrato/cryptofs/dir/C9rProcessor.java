package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;

import java.util.stream.Stream;

/**
 * Turns a {@code .c9r} entry into a node to list: decrypts its name, resolves it if it is a sync-conflict copy and
 * leaves it out if it is an incomplete node folder.
 */
@DirectoryStreamScoped
class C9rProcessor {

	private final C9rDecryptor decryptor;
	private final C9rConflictResolver conflictResolver;

	@Inject
	C9rProcessor(C9rDecryptor decryptor, C9rConflictResolver conflictResolver) {
		this.decryptor = decryptor;
		this.conflictResolver = conflictResolver;
	}

	/**
	 * @param node a {@code .c9r} entry, not yet decrypted
	 * @return the node to list, if any
	 */
	Stream<Node> process(Node node) {
		return decryptor.process(node).flatMap(conflictResolver::process);
	}

	/**
	 * Also used for {@code .c9s} nodes, whose names are inflated and decrypted elsewhere.
	 *
	 * @param node a decrypted node
	 * @return the node, unless it is a node folder that lacks the file that tells what it is
	 * @see C9rConflictResolver#excludeIncompleteNode(Node)
	 */
	Stream<Node> excludeIncompleteNode(Node node) {
		return conflictResolver.excludeIncompleteNode(node);
	}
}
