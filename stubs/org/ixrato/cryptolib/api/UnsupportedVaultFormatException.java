// Stand-in for the crypto library org.ixrato.cryptolib.api, written for this project on the JDK's javax.crypto.
// It is not the maker's library, only a small working replacement for the members this project calls.
package org.ixrato.cryptolib.api;

/**
 * The masterkey file records a vault version other than the expected one, or a version that its keys do
 * not authenticate.
 */
public class UnsupportedVaultFormatException extends CryptoException {

	public UnsupportedVaultFormatException(String message) {
		super(message);
	}

	public UnsupportedVaultFormatException(String message, Throwable cause) {
		super(message, cause);
	}
}
