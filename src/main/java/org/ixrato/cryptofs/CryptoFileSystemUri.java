package org.ixrato.cryptofs;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.Path;

/**
 * The URI form of a path in a vault: {@code ixrato://<vault>/<path inside the vault>}, where
 * {@code <vault>} is the URI of the vault folder, percent-encoded as a whole so that it fits in the
 * authority part. For example {@code ixrato://file%3A%2F%2F%2Fhome%2Fa%2Fvault%2F/docs/note.txt}.
 */
public class CryptoFileSystemUri {

	/**
	 * The URI scheme of crypto file systems.
	 */
	public static final String URI_SCHEME = "ixrato";

	private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

	private final Path pathToVault;
	private final String pathInsideVault;

	private CryptoFileSystemUri(Path pathToVault, String pathInsideVault) {
		this.pathToVault = pathToVault;
		this.pathInsideVault = pathInsideVault;
	}

	/**
	 * @param uri a URI of scheme {@value #URI_SCHEME}
	 * @return its vault folder and path inside the vault
	 * @throws IllegalArgumentException if the URI is not of this form
	 */
	public static CryptoFileSystemUri parse(URI uri) {
		if (!URI_SCHEME.equalsIgnoreCase(uri.getScheme())) {
			throw new IllegalArgumentException("URI must have scheme " + URI_SCHEME + ": " + uri);
		}
		if (uri.isOpaque() || uri.getRawAuthority() == null) {
			throw new IllegalArgumentException("URI must name the vault as its authority: " + uri);
		}
		if (uri.getRawQuery() != null || uri.getRawFragment() != null) {
			throw new IllegalArgumentException("URI must not have a query or a fragment: " + uri);
		}
		Path pathToVault;
		try {
			URI vaultUri = new URI(URLDecoder.decode(uri.getRawAuthority(), StandardCharsets.UTF_8));
			pathToVault = Path.of(vaultUri);
		} catch (URISyntaxException | FileSystemNotFoundException e) {
			throw new IllegalArgumentException("URI does not name a vault folder: " + uri, e);
		}
		String path = uri.getPath();
		return new CryptoFileSystemUri(pathToVault, path == null || path.isEmpty() ? "/" : path);
	}

	/**
	 * @param pathToVault the vault folder
	 * @param pathComponentsInsideVault the names of the path inside the vault, from its root (a component may hold
	 *                                  several names separated by "/"); none for the root
	 * @return the URI
	 */
	public static URI create(Path pathToVault, String... pathComponentsInsideVault) {
		StringBuilder uri = new StringBuilder(URI_SCHEME).append("://");
		uri.append(percentEncode(pathToVault.toAbsolutePath().toUri().toString()));
		int namesAppended = 0;
		for (String component : pathComponentsInsideVault) {
			for (String name : component.split("/")) {
				if (!name.isEmpty()) {
					uri.append('/').append(percentEncode(name));
					namesAppended++;
				}
			}
		}
		if (namesAppended == 0) {
			uri.append('/');
		}
		try {
			return new URI(uri.toString());
		} catch (URISyntaxException e) {
			throw new IllegalArgumentException("Can not form a URI for " + pathToVault, e);
		}
	}

	/**
	 * Encodes everything but the unreserved characters of RFC 3986, so the result is a valid authority or
	 * path segment.
	 */
	private static String percentEncode(String s) {
		StringBuilder result = new StringBuilder();
		for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
			char c = (char) (b & 0xFF);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '-' || c == '.' || c == '_' || c == '~') {
				result.append(c);
			} else {
				result.append('%').append(HEX_DIGITS[(b >> 4) & 0x0F]).append(HEX_DIGITS[b & 0x0F]);
			}
		}
		return result.toString();
	}

	/**
	 * @return the vault folder
	 */
	public Path pathToVault() {
		return pathToVault;
	}

	/**
	 * @return the absolute path inside the vault, {@code "/"} for its root
	 */
	public String pathInsideVault() {
		return pathInsideVault;
	}
}
