/*
 * Exposes the DOS flags of a cleartext path by forwarding every call to the DOS view of the
 * ciphertext node, which ciphertextView supplies. Reading returns the inherited typed attributes,
 * asked for as DosFileAttributes. Each setter calls assertWritable first and only then reaches the
 * ciphertext view.
 */
package org.ixrato.cryptofs.attr;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.LinkOption;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.DosFileAttributes;

import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.CryptoPathMapper;
import org.ixrato.cryptofs.ReadonlyFlag;
import org.ixrato.cryptofs.Symlinks;
import org.ixrato.cryptofs.fh.OpenCryptoFiles;

/**
 * The "dos" view of a cleartext path: the flags are those of the ciphertext node.
 */
@AttributeViewScoped
public class CryptoDosFileAttributeView extends CryptoBasicFileAttributeView implements DosFileAttributeView {

	/**
	 * Receives the same collaborators as the basic view, including the attribute provider that the
	 * inherited readAttributes relies on.
	 */
	@Inject
	CryptoDosFileAttributeView(CryptoPath cleartextPath, CryptoPathMapper pathMapper, LinkOption[] linkOptions, Symlinks symlinks, OpenCryptoFiles openCryptoFiles, AttributeProvider fileAttributeProvider, ReadonlyFlag readonlyFlag) {
		super(cleartextPath, pathMapper, linkOptions, symlinks, openCryptoFiles, fileAttributeProvider, readonlyFlag);
	}

	@Override
	public String name() {
		return "dos";
	}

	@Override
	public DosFileAttributes readAttributes() throws IOException {
		// Delegates to the inherited typed read and names DosFileAttributes, so the result carries
		// the four flags along with the basic attributes.
		return readAttributes(DosFileAttributes.class);
	}

	@Override
	public void setReadOnly(boolean value) throws IOException {
		// The check comes before the ciphertext view is fetched, so a refused change never touches
		// the ciphertext node; the same order holds in the other three setters.
		assertWritable();
		ciphertextView(DosFileAttributeView.class).setReadOnly(value);
	}

	@Override
	public void setHidden(boolean value) throws IOException {
		assertWritable();
		ciphertextView(DosFileAttributeView.class).setHidden(value);
	}

	@Override
	public void setSystem(boolean value) throws IOException {
		assertWritable();
		ciphertextView(DosFileAttributeView.class).setSystem(value);
	}

	@Override
	public void setArchive(boolean value) throws IOException {
		assertWritable();
		ciphertextView(DosFileAttributeView.class).setArchive(value);
	}
}
