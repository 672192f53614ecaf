// Stand-in for the crypto library org.ixrato.cryptolib.api, written for this project on the JDK's javax.crypto.
// It is not the maker's library, only a small working replacement for the members this project calls.
package org.ixrato.cryptolib.api;

import javax.security.auth.Destroyable;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Holds the two master keys of a vault (an AES key and an HMAC key) and the cryptors that use them.
 * Keys for single purposes (names, directory ids, the version) are derived from the HMAC key.
 * Once destroyed, the keys are zeroed and every operation throws {@link IllegalStateException}.
 */
public class Cryptor implements Destroyable {

	private static final int PBKDF2_ITERATIONS = 10000;
	private static final int SALT_LENGTH = 16;

	private final byte[] encryptionKey;
	private final byte[] macKey;
	private final SecureRandom csprng;
	private final FileHeaderCryptor fileHeaderCryptor;
	private final FileContentCryptor fileContentCryptor;
	private final FileNameCryptor fileNameCryptor;
	private volatile boolean destroyed;

	Cryptor(byte[] encryptionKey, byte[] macKey, SecureRandom csprng) {
		this.encryptionKey = encryptionKey;
		this.macKey = macKey;
		this.csprng = csprng;
		this.fileHeaderCryptor = new FileHeaderCryptor(this);
		this.fileContentCryptor = new FileContentCryptor(this);
		this.fileNameCryptor = new FileNameCryptor(this);
	}

	public FileHeaderCryptor fileHeaderCryptor() {
		return fileHeaderCryptor;
	}

	public FileContentCryptor fileContentCryptor() {
		return fileContentCryptor;
	}

	public FileNameCryptor fileNameCryptor() {
		return fileNameCryptor;
	}

	/**
	 * Wraps the keys with a key derived from the passphrase (PBKDF2-HMAC-SHA256 with a new random salt, then AES-GCM)
	 * and records the version, authenticated by the keys.
	 *
	 * @param passphrase the passphrase that will unlock the file
	 * @param vaultVersion the version the file records
	 * @return the masterkey file, ready for {@link KeyFile#serialize()}
	 */
	public KeyFile writeKeysToMasterkeyFile(CharSequence passphrase, int vaultVersion) {
		assertNotDestroyed();
		byte[] salt = Primitives.randomBytes(csprng, SALT_LENGTH);
		byte[] kek = Primitives.pbkdf2(passphrase, salt, PBKDF2_ITERATIONS);
		ByteBuffer keys = ByteBuffer.allocate(2 * Primitives.KEY_LENGTH).put(encryptionKey).put(macKey).flip();
		try {
			byte[] nonce = Primitives.randomBytes(csprng, Primitives.GCM_NONCE_LENGTH);
			ByteBuffer wrapped = Primitives.seal(kek, nonce, KeyFile.WRAPPING_ASSOCIATED_DATA, keys);
			return new KeyFile(vaultVersion, salt, PBKDF2_ITERATIONS, wrapped.array(), versionMac(vaultVersion));
		} finally {
			Arrays.fill(kek, (byte) 0);
			Arrays.fill(keys.array(), (byte) 0);
		}
	}

	/**
	 * Zeroes the keys. The cryptor and its file header, content and name cryptors are unusable afterwards.
	 */
	@Override
	public void destroy() {
		destroyed = true;
		Arrays.fill(encryptionKey, (byte) 0);
		Arrays.fill(macKey, (byte) 0);
	}

	@Override
	public boolean isDestroyed() {
		return destroyed;
	}

	byte[] versionMac(int vaultVersion) {
		return Primitives.hmac(derivedKey("version"), Primitives.intBytes(vaultVersion));
	}

	byte[] encryptionKey() {
		assertNotDestroyed();
		return encryptionKey;
	}

	byte[] derivedKey(String purpose) {
		assertNotDestroyed();
		return Primitives.deriveKey(macKey, purpose);
	}

	SecureRandom csprng() {
		return csprng;
	}

	private void assertNotDestroyed() {
		if (destroyed) {
			throw new IllegalStateException("Cryptor destroyed");
		}
	}
}
