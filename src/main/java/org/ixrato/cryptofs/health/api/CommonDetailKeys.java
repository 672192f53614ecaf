package org.ixrato.cryptofs.health.api;

/**
 * Well known detail keys
 *
 */
public class CommonDetailKeys {

	/**
	 * The ciphertext file path
	 */
	public static final String ENCRYPTED_PATH = "Encrypted Path";

	/**
	 * The directory ID
	 */
	public static final String DIR_ID = "Directory ID";

	/**
	 * The path of the file holding the directory ID
	 */
	public static final String DIR_FILE = "Directory ID File";

	/**
	 * Holds constants only; the private constructor keeps the class from being instantiated.
	 */
	private CommonDetailKeys() {
	}
}
