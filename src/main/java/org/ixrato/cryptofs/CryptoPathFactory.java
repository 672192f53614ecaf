package org.ixrato.cryptofs;

import jakarta.inject.Inject;

import java.util.List;

import static org.ixrato.cryptofs.common.Constants.SEPARATOR;

/**
 * Creates the {@link CryptoPath cleartext paths} of a file system.
 */
@CryptoFileSystemScoped
class CryptoPathFactory {

	private final Symlinks symlinks;

	@Inject
	public CryptoPathFactory(Symlinks symlinks) {
		this.symlinks = symlinks;
	}

	/**
	 * Joins the given strings with {@code /} and splits the result into name elements, like
	 * {@link java.nio.file.FileSystem#getPath(String, String...)}. Empty strings are left out.
	 *
	 * @param fileSystem the file system of the new path
	 * @param first the path string or its first part
	 * @param more further parts
	 * @return the path, absolute if the joined string starts with {@code /}
	 */
	public CryptoPath getPath(CryptoFileSystemImpl fileSystem, String first, String... more) {
		StringBuilder joined = new StringBuilder(first);
		for (String part : more) {
			if (part.isEmpty()) {
				continue;
			}
			if (!joined.isEmpty()) {
				joined.append(SEPARATOR);
			}
			joined.append(part);
		}
		String path = joined.toString();
		return new CryptoPath(fileSystem, symlinks, CryptoPath.splitElements(path), path.startsWith(SEPARATOR));
	}

	/**
	 * @param fileSystem the file system of the new path
	 * @return the root path {@code /} of the file system
	 */
	public CryptoPath rootFor(CryptoFileSystemImpl fileSystem) {
		return new CryptoPath(fileSystem, symlinks, List.of(), true);
	}

}
