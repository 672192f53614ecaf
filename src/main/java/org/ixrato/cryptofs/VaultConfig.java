package org.ixrato.cryptofs;

import org.ixrato.cryptofs.common.Constants;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * The vault config, kept in {@value Constants#VAULT_CONFIG_FILE_NAME} as {@link Properties} text: the
 * vault's format and the length from which ciphertext names are shortened.
 */
public class VaultConfig {

	private static final String KEY_FORMAT = "format";
	private static final String KEY_SHORTENING_THRESHOLD = "shorteningThreshold";

	private final int vaultVersion;
	private final int shorteningThreshold;

	private VaultConfig(int vaultVersion, int shorteningThreshold) {
		this.vaultVersion = vaultVersion;
		this.shorteningThreshold = shorteningThreshold;
	}

	/**
	 * @return the config of a new vault of the current format
	 */
	public static VaultConfig createNew() {
		return new VaultConfig(Constants.VAULT_VERSION, Constants.DEFAULT_SHORTENING_THRESHOLD);
	}

	/**
	 * Reads the vault config of a vault. The format is not checked here.
	 *
	 * @param pathToVault the vault folder
	 * @return its config
	 * @throws java.nio.file.NoSuchFileException if the vault has no config
	 * @throws IOException if the config can not be read or is malformed
	 */
	public static VaultConfig load(Path pathToVault) throws IOException {
		Path configFile = pathToVault.resolve(Constants.VAULT_CONFIG_FILE_NAME);
		Properties properties = new Properties();
		try (Reader reader = Files.newBufferedReader(configFile, StandardCharsets.UTF_8)) {
			properties.load(reader);
		} catch (IllegalArgumentException e) {
			throw new IOException("Malformed vault config " + configFile, e);
		}
		int format = readInt(properties, KEY_FORMAT, configFile);
		int shorteningThreshold = readInt(properties, KEY_SHORTENING_THRESHOLD, configFile);
		if (shorteningThreshold <= 0) {
			throw new IOException("Malformed vault config " + configFile + ": " + KEY_SHORTENING_THRESHOLD + " must be positive");
		}
		return new VaultConfig(format, shorteningThreshold);
	}

	private static int readInt(Properties properties, String key, Path configFile) throws IOException {
		String value = properties.getProperty(key);
		if (value == null) {
			throw new IOException("Malformed vault config " + configFile + ": " + key + " is missing");
		}
		try {
			return Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			throw new IOException("Malformed vault config " + configFile + ": " + key + " is not a number", e);
		}
	}

	/**
	 * Writes this config into the vault folder, replacing an existing one.
	 *
	 * @param pathToVault the vault folder
	 * @throws IOException if writing fails
	 */
	public void persist(Path pathToVault) throws IOException {
		String text = KEY_FORMAT + "=" + vaultVersion + "\n" + KEY_SHORTENING_THRESHOLD + "=" + shorteningThreshold + "\n";
		Files.writeString(pathToVault.resolve(Constants.VAULT_CONFIG_FILE_NAME), text, StandardCharsets.UTF_8);
	}

	/**
	 * @return the vault's format
	 */
	public int getVaultVersion() {
		return vaultVersion;
	}

	/**
	 * @return the length from which a ciphertext name ({@code <encrypted name>.c9r}) is shortened
	 */
	public int getShorteningThreshold() {
		return shorteningThreshold;
	}
}
