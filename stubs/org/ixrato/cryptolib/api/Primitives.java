// Stand-in for the crypto library org.ixrato.cryptolib.api, written for this project on the JDK's javax.crypto.
// It is not the maker's library, only a small working replacement for the members this project calls.
package org.ixrato.cryptolib.api;

import javax.crypto.AEADBadTagException;
import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * The JDK primitives the stand-in is built from: AES-GCM, HMAC-SHA256 and PBKDF2-HMAC-SHA256.
 */
final class Primitives {

	static final int KEY_LENGTH = 32;
	static final int GCM_NONCE_LENGTH = 12;
	static final int GCM_TAG_LENGTH = 16;

	private Primitives() {
	}

	static byte[] randomBytes(SecureRandom csprng, int length) {
		byte[] bytes = new byte[length];
		csprng.nextBytes(bytes);
		return bytes;
	}

	/**
	 * @return HMAC-SHA256 under the key over the concatenation of the parts
	 */
	static byte[] hmac(byte[] key, byte[]... parts) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key, "HmacSHA256"));
			for (byte[] part : parts) {
				mac.update(part);
			}
			return mac.doFinal();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("HMAC-SHA256 not available", e);
		}
	}

	/**
	 * @return a key of {@link #KEY_LENGTH} bytes for one purpose, derived from the given key
	 */
	static byte[] deriveKey(byte[] key, String purpose) {
		return hmac(key, purpose.getBytes(StandardCharsets.US_ASCII));
	}

	/**
	 * @return a key of {@link #KEY_LENGTH} bytes derived from the passphrase with PBKDF2-HMAC-SHA256
	 */
	static byte[] pbkdf2(CharSequence passphrase, byte[] salt, int iterations) {
		char[] chars = new char[passphrase.length()];
		for (int i = 0; i < chars.length; i++) {
			chars[i] = passphrase.charAt(i);
		}
		PBEKeySpec spec = new PBEKeySpec(chars, salt, iterations, KEY_LENGTH * 8);
		try {
			return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("PBKDF2-HMAC-SHA256 not available", e);
		} finally {
			spec.clearPassword();
			Arrays.fill(chars, '\0');
		}
	}

	/**
	 * Encrypts with AES-GCM. The given buffer is read from its position to its limit and left unchanged.
	 *
	 * @return a new buffer at position 0: the nonce, the ciphertext and the tag
	 */
	static ByteBuffer seal(byte[] key, byte[] nonce, byte[] associatedData, ByteBuffer cleartext) {
		ByteBuffer in = cleartext.duplicate();
		ByteBuffer out = ByteBuffer.allocate(GCM_NONCE_LENGTH + in.remaining() + GCM_TAG_LENGTH);
		out.put(nonce);
		try {
			Cipher cipher = gcm(Cipher.ENCRYPT_MODE, key, nonce);
			cipher.updateAAD(associatedData);
			cipher.doFinal(in, out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("AES-GCM encryption failed", e);
		}
		out.flip();
		return out;
	}

	/**
	 * Decrypts what {@link #seal} made. The given buffer is read from its position to its limit and left unchanged.
	 *
	 * @return a new buffer at position 0 holding the cleartext
	 * @throws AuthenticationFailedException if the ciphertext is too short, changed, or made under another key or
	 * with other associated data
	 */
	static ByteBuffer open(byte[] key, byte[] associatedData, ByteBuffer sealed) throws AuthenticationFailedException {
		ByteBuffer in = sealed.duplicate();
		if (in.remaining() < GCM_NONCE_LENGTH + GCM_TAG_LENGTH) {
			throw new AuthenticationFailedException("Ciphertext too short: " + in.remaining() + " bytes");
		}
		byte[] nonce = new byte[GCM_NONCE_LENGTH];
		in.get(nonce);
		ByteBuffer out = ByteBuffer.allocate(in.remaining() - GCM_TAG_LENGTH);
		try {
			Cipher cipher = gcm(Cipher.DECRYPT_MODE, key, nonce);
			cipher.updateAAD(associatedData);
			cipher.doFinal(in, out);
		} catch (AEADBadTagException e) {
			throw new AuthenticationFailedException("Authentication of ciphertext failed", e);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("AES-GCM decryption failed", e);
		}
		out.flip();
		return out;
	}

	private static Cipher gcm(int mode, byte[] key, byte[] nonce) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
		cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(GCM_TAG_LENGTH * 8, nonce));
		return cipher;
	}

	/**
	 * AES-CTR, the same operation in both directions.
	 */
	static byte[] ctr(byte[] key, byte[] iv, byte[] input) {
		try {
			Cipher cipher = Cipher.getInstance("AES/CTR/NoPadding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
			return cipher.doFinal(input);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("AES-CTR failed", e);
		}
	}

	static byte[] intBytes(int value) {
		return ByteBuffer.allocate(Integer.BYTES).putInt(value).array();
	}
}
