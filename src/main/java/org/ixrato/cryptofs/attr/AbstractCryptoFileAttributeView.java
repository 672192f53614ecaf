package org.ixrato.cryptofs.attr;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.FileAttributeView;
import java.util.Optional;

import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.CryptoPathMapper;
import org.ixrato.cryptofs.ReadonlyFlag;
import org.ixrato.cryptofs.Symlinks;
import org.ixrato.cryptofs.common.CiphertextFileType;
import org.ixrato.cryptofs.fh.OpenCryptoFile;
import org.ixrato.cryptofs.fh.OpenCryptoFiles;

/**
 * Common ground of the views: finds the ciphertext node of the cleartext path anew on each call (so a view stays
 * valid when the path is created, moved or deleted after the view was handed out) and the matching view of the
 * underlying file system on it.
 */
abstract class AbstractCryptoFileAttributeView {

	private final CryptoPath cleartextPath;
	private final CryptoPathMapper pathMapper;
	private final LinkOption[] linkOptions;
	private final Symlinks symlinks;
	private final OpenCryptoFiles openCryptoFiles;
	private final ReadonlyFlag readonlyFlag;

	AbstractCryptoFileAttributeView(CryptoPath cleartextPath, CryptoPathMapper pathMapper, LinkOption[] linkOptions, Symlinks symlinks, OpenCryptoFiles openCryptoFiles, ReadonlyFlag readonlyFlag) {
		this.cleartextPath = cleartextPath;
		this.pathMapper = pathMapper;
		this.linkOptions = linkOptions;
		this.symlinks = symlinks;
		this.openCryptoFiles = openCryptoFiles;
		this.readonlyFlag = readonlyFlag;
	}

	CryptoPath cleartextPath() {
		return cleartextPath;
	}

	LinkOption[] linkOptions() {
		return linkOptions;
	}

	/**
	 * @throws java.nio.file.ReadOnlyFileSystemException if the vault is read-only
	 */
	void assertWritable() {
		readonlyFlag.assertWritable();
	}

	CiphertextNode ciphertextNode() throws IOException {
		return CiphertextNode.of(pathMapper, symlinks, cleartextPath, linkOptions);
	}

	/**
	 * @return the open file of the node, if it is a file that is open
	 */
	Optional<OpenCryptoFile> openCryptoFile(CiphertextNode node) {
		if (node.type() == CiphertextFileType.FILE) {
			return openCryptoFiles.get(node.path());
		} else {
			return Optional.empty();
		}
	}

	/**
	 * @return the view of the given type that the underlying file system has on the node
	 * @throws UnsupportedOperationException if the underlying file system has no such view
	 */
	static <V extends FileAttributeView> V ciphertextView(CiphertextNode node, Class<V> type) {
		V view = Files.getFileAttributeView(node.path(), type);
		if (view == null) {
			throw new UnsupportedOperationException("File system of the vault has no " + type.getSimpleName());
		}
		return view;
	}

	<V extends FileAttributeView> V ciphertextView(Class<V> type) throws IOException {
		return ciphertextView(ciphertextNode(), type);
	}
}
