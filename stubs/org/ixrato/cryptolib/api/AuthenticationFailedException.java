// Stand-in for the crypto library org.ixrato.cryptolib.api, written for this project on the JDK's javax.crypto.
// It is not the maker's library, only a small working replacement for the members this project calls.
package org.ixrato.cryptolib.api;

/**
 * Ciphertext (a file header, a chunk or a name) failed its authentication: it was changed, truncated,
 * moved or made under another key.
 */
public class AuthenticationFailedException extends CryptoException {

	public AuthenticationFailedException(String message) {
		super(message);
	}

	public AuthenticationFailedException(String message, Throwable cause) {
		super(message, cause);
	}
}
