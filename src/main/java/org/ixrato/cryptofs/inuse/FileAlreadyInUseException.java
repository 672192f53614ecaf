/*
 * Raises a file system error whose affected file is the given path's string form.
 */
package org.ixrato.cryptofs.inuse;

import java.nio.file.FileSystemException;
import java.nio.file.Path;

public class FileAlreadyInUseException extends FileSystemException {

	public FileAlreadyInUseException(Path path) {
		super(path.toString());
	}
}
