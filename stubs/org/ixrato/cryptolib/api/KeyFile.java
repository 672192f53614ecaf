// Stand-in for the crypto library org.ixrato.cryptolib.api, written for this project on the JDK's javax.crypto.
// It is not the maker's library, only a small working replacement for the members this project calls.
package org.ixrato.cryptolib.api;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Objects;
import java.util.Properties;

/**
 * The content of a masterkey file: the vault version, the PBKDF2 salt and iteration count, the keys wrapped
 * with the passphrase-derived key, and an HMAC of the version under the vault's keys. Serialized as
 * {@code key=value} lines of ASCII text.
 */
public class KeyFile {

	static final byte[] WRAPPING_ASSOCIATED_DATA = "ixrato masterkey".getBytes(StandardCharsets.US_ASCII);

	private static final String MAGIC = "ixrato-masterkey-1";
	private static final int MIN_SALT_LENGTH = 8;
	private static final int MAX_SALT_LENGTH = 64;
	private static final int MAX_ITERATIONS = 10_000_000;
	private static final int WRAPPED_KEYS_LENGTH = //
			Primitives.GCM_NONCE_LENGTH + 2 * Primitives.KEY_LENGTH + Primitives.GCM_TAG_LENGTH;
	private static final int VERSION_MAC_LENGTH = 32;

	private final int version;
	private final byte[] salt;
	private final int iterations;
	private final byte[] wrappedKeys;
	private final byte[] versionMac;

	KeyFile(int version, byte[] salt, int iterations, byte[] wrappedKeys, byte[] versionMac) {
		this.version = version;
		this.salt = salt.clone();
		this.iterations = iterations;
		this.wrappedKeys = wrappedKeys.clone();
		this.versionMac = versionMac.clone();
	}

	/**
	 * @param serialized what {@link #serialize()} wrote
	 * @return the parsed masterkey file
	 * @throws IllegalArgumentException if the bytes are not a masterkey file
	 */
	public static KeyFile parse(byte[] serialized) throws IllegalArgumentException {
		Objects.requireNonNull(serialized);
		Properties props = new Properties();
		try {
			props.load(new ByteArrayInputStream(serialized));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (!MAGIC.equals(props.getProperty("format"))) {
			throw new IllegalArgumentException("Not a masterkey file");
		}
		int version = intValue(props, "version", Integer.MIN_VALUE, Integer.MAX_VALUE);
		byte[] salt = bytesValue(props, "salt", MIN_SALT_LENGTH, MAX_SALT_LENGTH);
		int iterations = intValue(props, "iterations", 1, MAX_ITERATIONS);
		byte[] wrappedKeys = bytesValue(props, "wrappedKeys", WRAPPED_KEYS_LENGTH, WRAPPED_KEYS_LENGTH);
		byte[] versionMac = bytesValue(props, "versionMac", VERSION_MAC_LENGTH, VERSION_MAC_LENGTH);
		return new KeyFile(version, salt, iterations, wrappedKeys, versionMac);
	}

	/**
	 * @return the file's content, which {@link #parse(byte[])} reads back
	 */
	public byte[] serialize() {
		Base64.Encoder base64 = Base64.getEncoder();
		String text = "format=" + MAGIC + "\n" //
				+ "version=" + version + "\n" //
				+ "salt=" + base64.encodeToString(salt) + "\n" //
				+ "iterations=" + iterations + "\n" //
				+ "wrappedKeys=" + base64.encodeToString(wrappedKeys) + "\n" //
				+ "versionMac=" + base64.encodeToString(versionMac) + "\n";
		return text.getBytes(StandardCharsets.US_ASCII);
	}

	/**
	 * @return the vault version the file records (authenticated only once its keys are unlocked)
	 */
	public int getVersion() {
		return version;
	}

	byte[] salt() {
		return salt.clone();
	}

	int iterations() {
		return iterations;
	}

	byte[] wrappedKeys() {
		return wrappedKeys.clone();
	}

	byte[] versionMac() {
		return versionMac.clone();
	}

	private static int intValue(Properties props, String key, int min, int max) {
		String value = required(props, key);
		int result;
		try {
			result = Integer.parseInt(value);
		} catch (NumberFormatException e) {
			throw new IllegalArgumentException("Masterkey file: " + key + " is not a number", e);
		}
		if (result < min || result > max) {
			throw new IllegalArgumentException("Masterkey file: " + key + " out of range: " + result);
		}
		return result;
	}

	private static byte[] bytesValue(Properties props, String key, int minLength, int maxLength) {
		String value = required(props, key);
		byte[] result;
		try {
			result = Base64.getDecoder().decode(value);
		} catch (IllegalArgumentException e) {
			throw new IllegalArgumentException("Masterkey file: " + key + " is not base64", e);
		}
		if (result.length < minLength || result.length > maxLength) {
			throw new IllegalArgumentException("Masterkey file: " + key + " has wrong length " + result.length);
		}
		return result;
	}

	private static String required(Properties props, String key) {
		String value = props.getProperty(key);
		if (value == null) {
			throw new IllegalArgumentException("Masterkey file lacks " + key);
		}
		return value.trim();
	}
}
