package org.ixrato.cryptofs.dir;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.ixrato.cryptofs.CryptoPathMapper;

import static org.ixrato.cryptofs.common.Constants.DIR_FILE_NAME;

/**
 * Leaves out directory nodes whose dir.c9r can't be read or names a ciphertext folder that does not exist: such a
 * directory could neither be listed nor entered.
 */
@DirectoryStreamScoped
class BrokenDirectoryFilter {

	private final CryptoPathMapper cryptoPathMapper;

	@Inject
	BrokenDirectoryFilter(CryptoPathMapper cryptoPathMapper) {
		this.cryptoPathMapper = cryptoPathMapper;
	}

	/**
	 * @param node a decrypted node
	 * @return the node, unless it is a directory whose ciphertext folder is missing
	 */
	Stream<Node> process(Node node) {
		Path dirFile = node.ciphertextPath().resolve(DIR_FILE_NAME);
		if (!Files.isRegularFile(dirFile, LinkOption.NOFOLLOW_LINKS)) {
			return Stream.of(node); // no directory
		}
		try {
			Path ciphertextDir = cryptoPathMapper.resolveDirectory(dirFile).path();
			if (Files.isDirectory(ciphertextDir)) {
				return Stream.of(node);
			}
		} catch (IOException e) {
			// an invalid dir.c9r, already reported by the loader of directory ids: leave the node out as well
		}
		return Stream.empty();
	}
}
