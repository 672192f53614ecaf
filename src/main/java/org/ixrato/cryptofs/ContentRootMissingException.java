package org.ixrato.cryptofs;

import java.nio.file.NoSuchFileException;
import java.nio.file.Path;

/**
 * Similar to a {@link NoSuchFileException} with the difference that we explain it's the <em>root</em> that's missing.
 */
public class ContentRootMissingException extends NoSuchFileException {

	/**
	 * The path string becomes the exception's file name, so its message names the missing
	 * encrypted root.
	 */
	public ContentRootMissingException(Path encryptedVaultRootDir) {
		super(encryptedVaultRootDir.toString());
	}
}
