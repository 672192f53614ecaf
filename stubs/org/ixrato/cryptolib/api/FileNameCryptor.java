// Stand-in for the crypto library org.ixrato.cryptolib.api, written for this project on the JDK's javax.crypto.
// It is not the maker's library, only a small working replacement for the members this project calls.
package org.ixrato.cryptolib.api;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

/**
 * Encrypts file names deterministically, in the manner of AES-SIV: the synthetic IV is an HMAC-SHA256 over the
 * associated data and the name, cut to 16 bytes, and the name is encrypted with AES-CTR under that IV. The result,
 * IV and ciphertext, is written in unpadded base64url. Also hashes directory ids to the names of their folders.
 */
public class FileNameCryptor {

	private static final int SIV_LENGTH = 16;
	private static final int DIR_ID_HASH_BYTES = 20; // 160 bits: 32 base32 characters
	private static final char[] BASE32_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567".toCharArray();

	private final Cryptor cryptor;

	FileNameCryptor(Cryptor cryptor) {
		this.cryptor = cryptor;
	}

	/**
	 * @param dirId a directory id (the root's is "")
	 * @return 32 upper-case base32 characters ({@code A-Z}, {@code 2-7}), the same for the same id and keys
	 */
	public String hashDirectoryId(String dirId) {
		byte[] mac = Primitives.hmac(cryptor.derivedKey("directory id"), dirId.getBytes(StandardCharsets.UTF_8));
		return base32(Arrays.copyOf(mac, DIR_ID_HASH_BYTES));
	}

	/**
	 * @param cleartextName the name to encrypt
	 * @param associatedData bound to the result: decryption needs the same
	 * @return the encrypted name in unpadded base64url, the same for the same name, associated data and keys
	 */
	public String encryptFilename(String cleartextName, byte[]... associatedData) {
		byte[] cleartext = cleartextName.getBytes(StandardCharsets.UTF_8);
		byte[] siv = syntheticIv(cleartext, associatedData);
		byte[] ciphertext = Primitives.ctr(cryptor.derivedKey("name encryption"), siv, cleartext);
		byte[] result = ByteBuffer.allocate(SIV_LENGTH + ciphertext.length).put(siv).put(ciphertext).array();
		return Base64.getUrlEncoder().withoutPadding().encodeToString(result);
	}

	/**
	 * @param ciphertextName what {@link #encryptFilename} returned (padded base64url is read as well)
	 * @param associatedData the associated data it was encrypted with
	 * @return the cleartext name
	 * @throws AuthenticationFailedException if the name is no base64url, too short, was changed or was encrypted
	 * with other associated data or keys
	 */
	public String decryptFilename(String ciphertextName, byte[]... associatedData) throws AuthenticationFailedException {
		byte[] decoded;
		try {
			decoded = Base64.getUrlDecoder().decode(ciphertextName);
		} catch (IllegalArgumentException e) {
			throw new AuthenticationFailedException("Not an encrypted name: " + ciphertextName, e);
		}
		if (decoded.length < SIV_LENGTH) {
			throw new AuthenticationFailedException("Encrypted name too short: " + ciphertextName);
		}
		byte[] siv = Arrays.copyOf(decoded, SIV_LENGTH);
		byte[] ciphertext = Arrays.copyOfRange(decoded, SIV_LENGTH, decoded.length);
		byte[] cleartext = Primitives.ctr(cryptor.derivedKey("name encryption"), siv, ciphertext);
		if (!MessageDigest.isEqual(siv, syntheticIv(cleartext, associatedData))) {
			throw new AuthenticationFailedException("Authentication of encrypted name failed: " + ciphertextName);
		}
		try {
			return StandardCharsets.UTF_8.newDecoder() //
					.onMalformedInput(CodingErrorAction.REPORT) //
					.onUnmappableCharacter(CodingErrorAction.REPORT) //
					.decode(ByteBuffer.wrap(cleartext)).toString();
		} catch (CharacterCodingException e) {
			throw new AuthenticationFailedException("Encrypted name is no UTF-8 text", e);
		}
	}

	private byte[] syntheticIv(byte[] cleartext, byte[]... associatedData) {
		// each associated datum with its length first, so that no two lists of data give the same input
		byte[][] parts = new byte[2 * associatedData.length + 2][];
		parts[0] = Primitives.intBytes(associatedData.length);
		for (int i = 0; i < associatedData.length; i++) {
			parts[2 * i + 1] = Primitives.intBytes(associatedData[i].length);
			parts[2 * i + 2] = associatedData[i];
		}
		parts[parts.length - 1] = cleartext;
		byte[] mac = Primitives.hmac(cryptor.derivedKey("name authentication"), parts);
		return Arrays.copyOf(mac, SIV_LENGTH);
	}

	private static String base32(byte[] bytes) {
		StringBuilder result = new StringBuilder((bytes.length * 8 + 4) / 5);
		int buffer = 0;
		int bits = 0;
		for (byte b : bytes) {
			buffer = (buffer << 8) | (b & 0xFF);
			bits += 8;
			while (bits >= 5) {
				result.append(BASE32_ALPHABET[(buffer >>> (bits - 5)) & 0x1F]);
				bits -= 5;
			}
		}
		if (bits > 0) {
			result.append(BASE32_ALPHABET[(buffer << (5 - bits)) & 0x1F]);
		}
		return result.toString();
	}
}
