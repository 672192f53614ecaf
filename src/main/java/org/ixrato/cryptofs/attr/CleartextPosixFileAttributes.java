/*
 * Posix attributes of a cleartext node, passing owner and group through and adjusting permissions
 * to the vault's read-only setting.
 */
package org.ixrato.cryptofs.attr;

import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.UserPrincipal;
import java.util.EnumSet;
import java.util.Set;

import org.ixrato.cryptofs.common.CiphertextFileType;

/**
 * Posix attributes of a cleartext node: owner and group of the ciphertext node, its permissions without any write
 * permission when the vault is read-only.
 */
class CleartextPosixFileAttributes extends CleartextBasicFileAttributes implements PosixFileAttributes {

	/**
	 * The three write bits removed when the vault is read-only.
	 */
	private static final Set<PosixFilePermission> WRITE_PERMISSIONS = EnumSet.of(PosixFilePermission.OWNER_WRITE, PosixFilePermission.GROUP_WRITE, PosixFilePermission.OTHERS_WRITE);

	private final PosixFileAttributes delegate;
	private final boolean readonly;

	CleartextPosixFileAttributes(PosixFileAttributes delegate, CiphertextFileType type, long size, FileTime lastModifiedTime, boolean readonly) {
		super(delegate, type, size, lastModifiedTime);
		this.delegate = delegate;
		this.readonly = readonly;
	}

	@Override
	public UserPrincipal owner() {
		return delegate.owner();
	}

	@Override
	public GroupPrincipal group() {
		return delegate.group();
	}

	@Override
	public Set<PosixFilePermission> permissions() {
		// Copies into a new set on every call, so removing bits never alters the ciphertext
		// attributes' set and each caller gets its own mutable set.
		Set<PosixFilePermission> permissions = EnumSet.noneOf(PosixFilePermission.class);
		permissions.addAll(delegate.permissions());
		if (readonly) {
			// For example, rw-r--r-- on the ciphertext node reads as r--r--r-- in a read-only
			// vault; read and execute bits stay.
			permissions.removeAll(WRITE_PERMISSIONS);
		}
		return permissions;
	}
}
