/*
 * Directory-listing filter that hides the directory-ID backup file.
 */
package org.ixrato.cryptofs.dir;

import java.nio.file.DirectoryStream;
import java.nio.file.Path;

import static org.ixrato.cryptofs.common.Constants.DIR_ID_BACKUP_FILE_NAME;

public interface DirectoryStreamFilters {

	/**
	 * resolveSibling swaps in the backup name, so the paths are equal only when the entry already
	 * has that name.
	 */
	DirectoryStream.Filter<Path> EXCLUDE_DIR_ID_BACKUP = path -> !path.equals(path.resolveSibling(DIR_ID_BACKUP_FILE_NAME));
}
