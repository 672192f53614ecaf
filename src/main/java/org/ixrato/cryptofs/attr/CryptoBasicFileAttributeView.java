package org.ixrato.cryptofs.attr;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.LinkOption;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.CryptoPathMapper;
import org.ixrato.cryptofs.ReadonlyFlag;
import org.ixrato.cryptofs.Symlinks;
import org.ixrato.cryptofs.fh.OpenCryptoFiles;

/**
 * The "basic" view of a cleartext path: reads the cleartext attributes, sets the times of the ciphertext node.
 */
@AttributeViewScoped
public class CryptoBasicFileAttributeView extends AbstractCryptoFileAttributeView implements BasicFileAttributeView {

	private final AttributeProvider fileAttributeProvider;

	@Inject
	CryptoBasicFileAttributeView(CryptoPath cleartextPath, CryptoPathMapper pathMapper, LinkOption[] linkOptions, Symlinks symlinks, OpenCryptoFiles openCryptoFiles, AttributeProvider fileAttributeProvider, ReadonlyFlag readonlyFlag) {
		super(cleartextPath, pathMapper, linkOptions, symlinks, openCryptoFiles, readonlyFlag);
		this.fileAttributeProvider = fileAttributeProvider;
	}

	/**
	 * Reads attributes of the given type through the attribute provider.
	 */
	<A extends BasicFileAttributes> A readAttributes(Class<A> type) throws IOException {
		return fileAttributeProvider.readAttributes(cleartextPath(), type, linkOptions());
	}

	@Override
	public String name() {
		return "basic";
	}

	@Override
	public BasicFileAttributes readAttributes() throws IOException {
		return readAttributes(BasicFileAttributes.class);
	}

	/**
	 * Sets the times of the ciphertext node. A new last-modified time of an open file is also given to the open
	 * file, so that closing it does not overwrite it.
	 */
	@Override
	public void setTimes(FileTime lastModifiedTime, FileTime lastAccessTime, FileTime createTime) throws IOException {
		assertWritable();
		CiphertextNode node = ciphertextNode();
		if (lastModifiedTime != null) {
			openCryptoFile(node).ifPresent(openFile -> openFile.setLastModifiedTime(lastModifiedTime));
		}
		ciphertextView(node, BasicFileAttributeView.class).setTimes(lastModifiedTime, lastAccessTime, createTime);
	}
}
