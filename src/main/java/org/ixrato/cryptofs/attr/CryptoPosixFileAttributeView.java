/*
 * Exposes the POSIX owner, group and permissions of a cleartext path by forwarding to the POSIX
 * view of the ciphertext node. Typed reads go through the inherited readAttributes, asked for as
 * PosixFileAttributes. Every setter calls assertWritable before it reaches the ciphertext view,
 * and getOwner forwards without that check.
 */
package org.ixrato.cryptofs.attr;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.LinkOption;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.UserPrincipal;
import java.util.Set;

import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.CryptoPathMapper;
import org.ixrato.cryptofs.ReadonlyFlag;
import org.ixrato.cryptofs.Symlinks;
import org.ixrato.cryptofs.fh.OpenCryptoFiles;

/**
 * The "posix" view of a cleartext path: owner, group and permissions are those of the ciphertext node.
 */
@AttributeViewScoped
public class CryptoPosixFileAttributeView extends CryptoBasicFileAttributeView implements PosixFileAttributeView {

	@Inject
	CryptoPosixFileAttributeView(CryptoPath cleartextPath, CryptoPathMapper pathMapper, LinkOption[] linkOptions, Symlinks symlinks, OpenCryptoFiles openCryptoFiles, AttributeProvider fileAttributeProvider, ReadonlyFlag readonlyFlag) {
		super(cleartextPath, pathMapper, linkOptions, symlinks, openCryptoFiles, fileAttributeProvider, readonlyFlag);
	}

	@Override
	public String name() {
		return "posix";
	}

	@Override
	public PosixFileAttributes readAttributes() throws IOException {
		// Delegates to the inherited typed read and names PosixFileAttributes, so owner, group and
		// permissions come along with the basic attributes.
		return readAttributes(PosixFileAttributes.class);
	}

	@Override
	public UserPrincipal getOwner() throws IOException {
		// Asks the ciphertext node's POSIX view, not an owner view, so the same view serves all of
		// this class's calls.
		return ciphertextView(PosixFileAttributeView.class).getOwner();
	}

	@Override
	public void setOwner(UserPrincipal owner) throws IOException {
		// Setters run the writability check first; the owner, group and permission setters below
		// all keep that order.
		assertWritable();
		ciphertextView(PosixFileAttributeView.class).setOwner(owner);
	}

	@Override
	public void setGroup(GroupPrincipal group) throws IOException {
		assertWritable();
		ciphertextView(PosixFileAttributeView.class).setGroup(group);
	}

	@Override
	public void setPermissions(Set<PosixFilePermission> perms) throws IOException {
		assertWritable();
		ciphertextView(PosixFileAttributeView.class).setPermissions(perms);
	}
}
