package org.ixrato.cryptofs.attr;

import jakarta.inject.Inject;

import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.FileAttributeView;
import java.util.Set;

import org.ixrato.cryptofs.CryptoFileSystemScoped;
import org.ixrato.cryptofs.CryptoPath;

/**
 * Hands out the attribute views of cleartext paths.
 */
@CryptoFileSystemScoped
public class AttributeViewProvider {

	private final AttributeViewComponent.Factory attrViewComponentFactory;

	@Inject
	AttributeViewProvider(AttributeViewComponent.Factory attrViewComponentFactory) {
		this.attrViewComponentFactory = attrViewComponentFactory;
	}

	/**
	 * Like {@link Files#getFileAttributeView(java.nio.file.Path, Class, LinkOption...)}: the path need not exist
	 * yet, errors show when the view is used.
	 *
	 * @param cleartextPath the path the view is for
	 * @param type {@link java.nio.file.attribute.BasicFileAttributeView}, {@link java.nio.file.attribute.PosixFileAttributeView},
	 * {@link java.nio.file.attribute.DosFileAttributeView} or {@link java.nio.file.attribute.FileOwnerAttributeView}
	 * @param options {@link LinkOption#NOFOLLOW_LINKS} for a view of a symlink itself
	 * @return the view, or {@code null} if the type is not among the file system's
	 * {@link java.nio.file.FileSystem#supportedFileAttributeViews() supported views}
	 */
	public <A extends FileAttributeView> A getAttributeView(CryptoPath cleartextPath, Class<A> type, LinkOption... options) {
		Set<String> supportedViews = cleartextPath.getFileSystem().supportedFileAttributeViews();
		return attrViewComponentFactory.create(cleartextPath, type, options) //
				.attributeView() //
				.filter(view -> supportedViews.contains(view.name())) //
				.map(type::cast) //
				.orElse(null);
	}
}
