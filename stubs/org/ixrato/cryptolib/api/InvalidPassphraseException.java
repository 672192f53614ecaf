// Stand-in for the crypto library org.ixrato.cryptolib.api, written for this project on the JDK's javax.crypto.
// It is not the maker's library, only a small working replacement for the members this project calls.
package org.ixrato.cryptolib.api;

/**
 * The passphrase does not unlock the keys of a masterkey file.
 */
public class InvalidPassphraseException extends CryptoException {

	public InvalidPassphraseException(String message) {
		super(message);
	}

	public InvalidPassphraseException(String message, Throwable cause) {
		super(message, cause);
	}
}
