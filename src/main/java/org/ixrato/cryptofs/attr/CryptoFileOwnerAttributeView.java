/*
 * Reads and changes the owner of a cleartext path by forwarding to the owner view of its
 * ciphertext node. Unlike the DOS and POSIX views, it extends the abstract view directly and
 * offers no readAttributes.
 */
package org.ixrato.cryptofs.attr;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.LinkOption;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.nio.file.attribute.UserPrincipal;

import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.CryptoPathMapper;
import org.ixrato.cryptofs.ReadonlyFlag;
import org.ixrato.cryptofs.Symlinks;
import org.ixrato.cryptofs.fh.OpenCryptoFiles;

/**
 * The "owner" view of a cleartext path: the owner of the ciphertext node.
 */
@AttributeViewScoped
public class CryptoFileOwnerAttributeView extends AbstractCryptoFileAttributeView implements FileOwnerAttributeView {

	@Inject
	CryptoFileOwnerAttributeView(CryptoPath cleartextPath, CryptoPathMapper pathMapper, LinkOption[] linkOptions, Symlinks symlinks, OpenCryptoFiles openCryptoFiles, ReadonlyFlag readonlyFlag) {
		super(cleartextPath, pathMapper, linkOptions, symlinks, openCryptoFiles, readonlyFlag);
	}

	@Override
	public String name() {
		return "owner";
	}

	@Override
	public UserPrincipal getOwner() throws IOException {
		// Reading needs no writability check: the owner is whatever the ciphertext node reports.
		return ciphertextView(FileOwnerAttributeView.class).getOwner();
	}

	@Override
	public void setOwner(UserPrincipal owner) throws IOException {
		// Checked before forwarding, so the ciphertext node's owner stays unchanged when the check
		// throws.
		assertWritable();
		ciphertextView(FileOwnerAttributeView.class).setOwner(owner);
	}
}
