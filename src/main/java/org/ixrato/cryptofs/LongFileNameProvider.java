package org.ixrato.cryptofs;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.ixrato.cryptofs.common.Constants.DEFLATED_FILE_SUFFIX;
import static org.ixrato.cryptofs.common.Constants.INFLATED_FILE_NAME;

/**
 * Shortens ciphertext names that are too long for the vault: {@code <encrypted name>.c9r} becomes a folder
 * {@code <base64url(SHA-1(name))>.c9s} whose {@code name.c9s} holds the full name.
 */
@CryptoFileSystemScoped
public class LongFileNameProvider {

	private static final int MAX_CACHE_SIZE = 5000;
	private static final int MAX_NAME_FILE_SIZE = 64 * 1024;

	private final ReadonlyFlag readonlyFlag;
	private final Map<Path, String> longNames = Collections.synchronizedMap(new LinkedHashMap<>(64, 0.75f, true) {
		@Override
		protected boolean removeEldestEntry(Map.Entry<Path, String> eldest) {
			return size() > MAX_CACHE_SIZE;
		}
	});

	@Inject
	public LongFileNameProvider(ReadonlyFlag readonlyFlag) {
		this.readonlyFlag = readonlyFlag;
	}

	/**
	 * Reads the full name of a shortened node from its {@code name.c9s}; the result is cached.
	 *
	 * @param c9sPath the {@code .c9s} folder
	 * @return the full {@code <encrypted name>.c9r} name
	 * @throws IOException if {@code name.c9s} can not be read
	 */
	public String inflate(Path c9sPath) throws IOException {
		String cached = longNames.get(c9sPath);
		if (cached != null) {
			return cached;
		}
		Path nameFile = c9sPath.resolve(INFLATED_FILE_NAME);
		if (Files.size(nameFile) > MAX_NAME_FILE_SIZE) {
			throw new IOException("Too large: " + nameFile);
		}
		String longName = new String(Files.readAllBytes(nameFile), UTF_8);
		longNames.put(c9sPath, longName);
		return longName;
	}

	/**
	 * Computes the shortened node of a ciphertext name. Nothing is written until {@link DeflatedFileName#persist()}.
	 *
	 * @param c9rPath the node under its full name, {@code <folder>/<encrypted name>.c9r}
	 * @return the {@code .c9s} node in the same folder
	 */
	public DeflatedFileName deflate(Path c9rPath) {
		String longName = c9rPath.getFileName().toString();
		Path c9sPath = c9rPath.resolveSibling(deflatedName(longName));
		longNames.put(c9sPath, longName);
		return new DeflatedFileName(c9sPath, longName, readonlyFlag);
	}

	/**
	 * @param longName a full {@code <encrypted name>.c9r} name
	 * @return the name of its shortened node, {@code <base64url(SHA-1(name))>.c9s}
	 */
	public static String deflatedName(String longName) {
		try {
			byte[] hash = MessageDigest.getInstance("SHA-1").digest(longName.getBytes(UTF_8));
			return Base64.getUrlEncoder().encodeToString(hash) + DEFLATED_FILE_SUFFIX;
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("Every JVM supports SHA-1", e);
		}
	}

	/**
	 * A shortened node: its {@code .c9s} folder and the full name that {@code name.c9s} holds.
	 */
	public static final class DeflatedFileName {

		private final Path c9sPath;
		private final String longName;
		private final ReadonlyFlag readonlyFlag;

		DeflatedFileName(Path c9sPath, String longName, ReadonlyFlag readonlyFlag) {
			this.c9sPath = c9sPath;
			this.longName = longName;
			this.readonlyFlag = readonlyFlag;
		}

		/**
		 * @return the {@code <hash>.c9s} folder
		 */
		public Path c9sPath() {
			return c9sPath;
		}

		/**
		 * Writes {@code name.c9s}, creating the {@code .c9s} folder if it is missing. Does nothing on a read-only file
		 * system.
		 *
		 * @throws IOException if the file can not be written
		 */
		public void persist() throws IOException {
			if (readonlyFlag.isSet()) {
				return;
			}
			Files.createDirectories(c9sPath);
			Files.write(c9sPath.resolve(INFLATED_FILE_NAME), longName.getBytes(UTF_8), StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING, StandardOpenOption.WRITE);
		}

		@Override
		public String toString() {
			return c9sPath + " (" + longName + ")";
		}
	}

}
