// Stand-in for the crypto library org.ixrato.cryptolib.api, written for this project on the JDK's javax.crypto.
// It is not the maker's library, only a small working replacement for the members this project calls.
package org.ixrato.cryptolib.api;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Objects;

/**
 * Makes {@link Cryptor}s: with new random keys, or with the keys of a masterkey file.
 */
public class CryptorProvider {

	private final SecureRandom csprng;

	/**
	 * @param csprng the source of all keys, salts and nonces of the cryptors made here
	 */
	public CryptorProvider(SecureRandom csprng) {
		this.csprng = Objects.requireNonNull(csprng);
	}

	/**
	 * @return a cryptor with new random keys
	 */
	public Cryptor createNew() {
		byte[] encryptionKey = Primitives.randomBytes(csprng, Primitives.KEY_LENGTH);
		byte[] macKey = Primitives.randomBytes(csprng, Primitives.KEY_LENGTH);
		return new Cryptor(encryptionKey, macKey, csprng);
	}

	/**
	 * Unlocks the keys of a masterkey file.
	 *
	 * @param keyFile the parsed masterkey file
	 * @param passphrase the passphrase the keys were wrapped with
	 * @param expectedVaultVersion the version the file must record
	 * @return a cryptor holding the file's keys
	 * @throws UnsupportedVaultFormatException if the file records another version, or one its keys do not
	 * authenticate
	 * @throws InvalidPassphraseException if the passphrase does not unlock the keys
	 */
	public Cryptor createFromKeyFile(KeyFile keyFile, CharSequence passphrase, int expectedVaultVersion)
			throws UnsupportedVaultFormatException, InvalidPassphraseException {
		Objects.requireNonNull(keyFile);
		Objects.requireNonNull(passphrase);
		if (keyFile.getVersion() != expectedVaultVersion) {
			throw new UnsupportedVaultFormatException("Masterkey file has version " + keyFile.getVersion() //
					+ ", expected " + expectedVaultVersion);
		}
		byte[] kek = Primitives.pbkdf2(passphrase, keyFile.salt(), keyFile.iterations());
		ByteBuffer keys;
		try {
			keys = Primitives.open(kek, KeyFile.WRAPPING_ASSOCIATED_DATA, ByteBuffer.wrap(keyFile.wrappedKeys()));
		} catch (AuthenticationFailedException e) {
			throw new InvalidPassphraseException("Passphrase does not unlock the masterkey file", e);
		} finally {
			Arrays.fill(kek, (byte) 0);
		}
		if (keys.remaining() != 2 * Primitives.KEY_LENGTH) {
			throw new CryptoException("Masterkey file holds keys of unexpected length " + keys.remaining());
		}
		byte[] encryptionKey = new byte[Primitives.KEY_LENGTH];
		byte[] macKey = new byte[Primitives.KEY_LENGTH];
		keys.get(encryptionKey).get(macKey);
		Arrays.fill(keys.array(), (byte) 0);
		Cryptor cryptor = new Cryptor(encryptionKey, macKey, csprng);
		if (!MessageDigest.isEqual(keyFile.versionMac(), cryptor.versionMac(keyFile.getVersion()))) {
			cryptor.destroy();
			throw new UnsupportedVaultFormatException("Version " + keyFile.getVersion() //
					+ " of the masterkey file is not authenticated by its keys");
		}
		return cryptor;
	}
}
