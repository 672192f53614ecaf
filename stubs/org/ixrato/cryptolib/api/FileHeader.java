// Stand-in for the crypto library org.ixrato.cryptolib.api, written for this project on the JDK's javax.crypto.
// It is not the maker's library, only a small working replacement for the members this project calls.
package org.ixrato.cryptolib.api;

/**
 * The cleartext header of an encrypted file: its random content key and the nonce that the header was made
 * with, which also binds each chunk to this header. Made by {@link FileHeaderCryptor}.
 */
public class FileHeader {

	private final byte[] nonce;
	private final byte[] contentKey;

	FileHeader(byte[] nonce, byte[] contentKey) {
		this.nonce = nonce;
		this.contentKey = contentKey;
	}

	byte[] nonce() {
		return nonce;
	}

	byte[] contentKey() {
		return contentKey;
	}
}
