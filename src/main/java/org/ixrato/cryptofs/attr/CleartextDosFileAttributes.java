/*
 * Dos flags of a cleartext node, taken from its ciphertext node except read-only, which also
 * reflects the vault.
 */
package org.ixrato.cryptofs.attr;

import java.nio.file.attribute.DosFileAttributes;
import java.nio.file.attribute.FileTime;

import org.ixrato.cryptofs.common.CiphertextFileType;

/**
 * Dos attributes of a cleartext node: the flags of the ciphertext node, always read-only when the vault is.
 */
class CleartextDosFileAttributes extends CleartextBasicFileAttributes implements DosFileAttributes {

	/**
	 * Kept again because the superclass field is private and typed only as basic attributes.
	 */
	private final DosFileAttributes delegate;
	private final boolean readonly;

	CleartextDosFileAttributes(DosFileAttributes delegate, CiphertextFileType type, long size, FileTime lastModifiedTime, boolean readonly) {
		super(delegate, type, size, lastModifiedTime);
		this.delegate = delegate;
		this.readonly = readonly;
	}

	@Override
	public boolean isReadOnly() {
		// True for every node of a read-only vault; in a writable vault it is the ciphertext
		// node's own flag.
		return readonly || delegate.isReadOnly();
	}

	@Override
	public boolean isHidden() {
		return delegate.isHidden();
	}

	@Override
	public boolean isArchive() {
		return delegate.isArchive();
	}

	@Override
	public boolean isSystem() {
		return delegate.isSystem();
	}
}
