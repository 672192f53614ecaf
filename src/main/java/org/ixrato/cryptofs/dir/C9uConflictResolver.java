package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.Files;
import java.util.regex.Pattern;

import org.ixrato.cryptofs.inuse.InUseManager;

import static org.ixrato.cryptofs.common.Constants.INUSE_FILE_SUFFIX;

/**
 * Removes the conflicting copies that a sync tool makes of in-use markers, such as {@code <encrypted> (1).c9u}. A
 * marker is named after its node, {@code <encrypted>.c9u} or {@code <hash>.c9u}, both base64url; any other name is a
 * copy.
 * <p>
 * The in-use manager reads and writes only the marker at the node's own name, so a copy marks nothing: removing it
 * takes no use away from anybody, and the manager need not be asked (its API is about the markers of content files,
 * not about stray copies). The constructor takes it as the committed factory requires, but keeps it not.
 */
@DirectoryStreamScoped
public class C9uConflictResolver {

	private static final Pattern MARKER_NAME = Pattern.compile("[A-Za-z0-9_-]+=*" + Pattern.quote(INUSE_FILE_SUFFIX));

	/**
	 * @param inUseManager the file system's in-use manager, not needed here (see the class comment)
	 */
	@Inject
	public C9uConflictResolver(InUseManager inUseManager) {
		// the manager is not needed to remove copies that it never reads
	}

	/**
	 * @param node a {@code .c9u} entry
	 */
	void removeIfConflictingCopy(Node node) {
		if (MARKER_NAME.matcher(node.fileName()).matches()) {
			return;
		}
		try {
			Files.deleteIfExists(node.ciphertextPath());
		} catch (IOException e) {
			// a stray copy that can't be removed now harms nothing; the next listing tries again
		}
	}
}
