package org.ixrato.cryptofs.attr;

import jakarta.inject.Inject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.DosFileAttributes;
import java.nio.file.attribute.PosixFileAttributes;
import java.util.Set;

import org.ixrato.cryptofs.CryptoFileSystemScoped;
import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.CryptoPathMapper;
import org.ixrato.cryptofs.Symlinks;

/**
 * Reads the attributes of a cleartext path: those of its ciphertext node, with the cleartext size and type.
 */
@CryptoFileSystemScoped
public class AttributeProvider {

	private static final Set<Class<? extends BasicFileAttributes>> SUPPORTED_TYPES = Set.of(BasicFileAttributes.class, PosixFileAttributes.class, DosFileAttributes.class);

	private final AttributeComponent.Factory attributeComponentFactory;
	private final CryptoPathMapper pathMapper;
	private final Symlinks symlinks;

	@Inject
	AttributeProvider(AttributeComponent.Factory attributeComponentFactory, CryptoPathMapper pathMapper, Symlinks symlinks) {
		this.attributeComponentFactory = attributeComponentFactory;
		this.pathMapper = pathMapper;
		this.symlinks = symlinks;
	}

	/**
	 * @param cleartextPath the path to read the attributes of
	 * @param type {@link BasicFileAttributes}, {@link PosixFileAttributes} or {@link DosFileAttributes}
	 * @param options {@link LinkOption#NOFOLLOW_LINKS} to read a symlink's own attributes
	 * @return the cleartext attributes
	 * @throws UnsupportedOperationException if the type is none of the above or the underlying file system lacks it
	 * @throws java.nio.file.NoSuchFileException if the path does not exist
	 * @throws IOException if reading fails
	 */
	public <A extends BasicFileAttributes> A readAttributes(CryptoPath cleartextPath, Class<A> type, LinkOption... options) throws IOException {
		if (!SUPPORTED_TYPES.contains(type)) {
			throw new UnsupportedOperationException("Unsupported file attribute type: " + type.getName());
		}
		CiphertextNode node = CiphertextNode.of(pathMapper, symlinks, cleartextPath, options);
		A ciphertextAttributes = Files.readAttributes(node.path(), type);
		try {
			BasicFileAttributes cleartextAttributes = attributeComponentFactory.create(node.path(), node.type(), ciphertextAttributes).attributes();
			return type.cast(cleartextAttributes);
		} catch (UncheckedIOException e) {
			throw e.getCause();
		}
	}
}
