package org.ixrato.cryptofs;

import jakarta.inject.Inject;

import java.nio.file.ReadOnlyFileSystemException;

/**
 * Whether a file system was opened read-only, and the check that every write makes first.
 */
@CryptoFileSystemScoped
public class ReadonlyFlag {

	private final boolean readonly;

	@Inject
	public ReadonlyFlag(CryptoFileSystemProperties properties) {
		this.readonly = properties.readonly();
	}

	/**
	 * @throws ReadOnlyFileSystemException if the file system is read-only
	 */
	public void assertWritable() {
		if (readonly) {
			throw new ReadOnlyFileSystemException();
		}
	}

	/**
	 * @return true if the file system is read-only
	 */
	public boolean isSet() {
		return readonly;
	}
}
