package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;

import java.util.stream.Stream;

/**
 * Handles the {@code .c9u} in-use markers of a ciphertext folder: none is ever listed, and conflicting copies of one
 * are removed.
 */
@DirectoryStreamScoped
public class C9uProcessor {

	private final C9uConflictResolver conflictRemover;

	@Inject
	public C9uProcessor(C9uConflictResolver conflictRemover) {
		this.conflictRemover = conflictRemover;
	}

	/**
	 * @param node a {@code .c9u} entry
	 * @return nothing: markers are no cleartext children
	 */
	Stream<Node> process(Node node) {
		conflictRemover.removeIfConflictingCopy(node);
		return Stream.empty();
	}
}
