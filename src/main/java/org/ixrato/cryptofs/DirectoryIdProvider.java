package org.ixrato.cryptofs;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Gives the directory ids held by {@code dir.c9r} files, cached by the file's path.
 */
@CryptoFileSystemScoped
class DirectoryIdProvider {

	private static final int MAX_CACHE_SIZE = 5000;

	private final DirectoryIdLoader directoryIdLoader;
	private final Map<Path, String> ids = Collections.synchronizedMap(new LinkedHashMap<>(64, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<Path, String> eldest) {
			return size() > MAX_CACHE_SIZE;
		}
	});

	@Inject
	DirectoryIdProvider(DirectoryIdLoader directoryIdLoader) {
		this.directoryIdLoader = directoryIdLoader;
	}

	/**
	 * @param dirFilePath a {@code dir.c9r} file
	 * @return the directory id it holds
	 * @throws IOException if it can not be read or is broken
	 */
	public String load(Path dirFilePath) throws IOException {
		String cached = ids.get(dirFilePath);
		if (cached != null) {
			return cached;
		}
		String dirId = directoryIdLoader.load(dirFilePath);
		ids.put(dirFilePath, dirId);
		return dirId;
	}

	/**
	 * Forgets the id of a {@code dir.c9r} file, e.g. after it was deleted.
	 *
	 * @param dirFilePath the {@code dir.c9r} file
	 */
	public void delete(Path dirFilePath) {
		ids.remove(dirFilePath);
	}

	/**
	 * Keeps the id of a {@code dir.c9r} file that was moved under its new path.
	 *
	 * @param srcDirFilePath the old {@code dir.c9r} file
	 * @param dstDirFilePath the new {@code dir.c9r} file
	 */
	public void move(Path srcDirFilePath, Path dstDirFilePath) {
		String dirId = ids.remove(srcDirFilePath);
		if (dirId != null) {
			ids.put(dstDirFilePath, dirId);
		} else {
			ids.remove(dstDirFilePath);
		}
	}

}
