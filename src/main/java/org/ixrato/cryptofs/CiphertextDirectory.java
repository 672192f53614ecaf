package org.ixrato.cryptofs;

import java.nio.file.Path;

/**
 * The ciphertext folder of a cleartext directory.
 *
 * @param dirId the directory id (the root directory's is the empty string)
 * @param path the folder {@code d/XX/YYYY...} inside the vault
 */
public record CiphertextDirectory(String dirId, Path path) {
}
