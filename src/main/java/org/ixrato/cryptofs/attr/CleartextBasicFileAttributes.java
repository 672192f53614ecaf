package org.ixrato.cryptofs.attr;

import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.FileTime;

import org.ixrato.cryptofs.common.CiphertextFileType;

/**
 * The attributes of a cleartext node: its type and size are its own, the times and file key those of its
 * ciphertext node (the last-modified time of an open file from the open file).
 */
class CleartextBasicFileAttributes implements BasicFileAttributes {

	private final BasicFileAttributes delegate;
	private final CiphertextFileType type;
	private final long size;
	private final FileTime lastModifiedTime;

	CleartextBasicFileAttributes(BasicFileAttributes delegate, CiphertextFileType type, long size, FileTime lastModifiedTime) {
		this.delegate = delegate;
		this.type = type;
		this.size = size;
		this.lastModifiedTime = lastModifiedTime;
	}

	@Override
	public FileTime lastModifiedTime() {
		return lastModifiedTime;
	}

	@Override
	public FileTime lastAccessTime() {
		return delegate.lastAccessTime();
	}

	@Override
	public FileTime creationTime() {
		return delegate.creationTime();
	}

	@Override
	public boolean isRegularFile() {
		return type == CiphertextFileType.FILE;
	}

	@Override
	public boolean isDirectory() {
		return type == CiphertextFileType.DIRECTORY;
	}

	@Override
	public boolean isSymbolicLink() {
		return type == CiphertextFileType.SYMLINK;
	}

	@Override
	public boolean isOther() {
		return false;
	}

	@Override
	public long size() {
		return size;
	}

	@Override
	public Object fileKey() {
		return delegate.fileKey();
	}
}
