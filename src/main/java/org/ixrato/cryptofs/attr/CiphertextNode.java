package org.ixrato.cryptofs.attr;

import java.io.IOException;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.util.Arrays;

import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.CryptoPathMapper;
import org.ixrato.cryptofs.Symlinks;
import org.ixrato.cryptofs.common.CiphertextFileType;

/**
 * The ciphertext node that holds the attributes of a cleartext path: the file for a file, the ciphertext folder
 * for a directory, the symlink file for a symlink.
 *
 * @param type what the cleartext path stands for
 * @param path the ciphertext node
 */
record CiphertextNode(CiphertextFileType type, Path path) {

	/**
	 * Finds the node of a cleartext path, following symlinks unless {@link LinkOption#NOFOLLOW_LINKS} is given.
	 *
	 * @throws java.nio.file.NoSuchFileException if the (resolved) path does not exist
	 */
	static CiphertextNode of(CryptoPathMapper pathMapper, Symlinks symlinks, CryptoPath cleartextPath, LinkOption... options) throws IOException {
		boolean noFollowLinks = Arrays.asList(options).contains(LinkOption.NOFOLLOW_LINKS);
		CryptoPath path = noFollowLinks ? symlinks.resolveParent(cleartextPath) : symlinks.resolveRecursively(cleartextPath);
		CiphertextFileType type = pathMapper.getCiphertextFileType(path);
		Path ciphertextPath = switch (type) {
			case FILE -> pathMapper.getCiphertextFilePath(path).getFilePath();
			case DIRECTORY -> pathMapper.getCiphertextDir(path).path();
			case SYMLINK -> pathMapper.getCiphertextFilePath(path).getSymlinkFilePath();
		};
		return new CiphertextNode(type, ciphertextPath);
	}
}
