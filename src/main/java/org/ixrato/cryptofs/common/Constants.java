/*
 * Holds the names and numbers that the vault format fixes. The shown code uses the suffixes and
 * file names to tell what a node folder holds: a .c9s folder carries name.c9s and, for a file,
 * contents.c9r.
 */
package org.ixrato.cryptofs.common;

/**
 * File names and limits of the vault format.
 */
public final class Constants {

	public static final int VAULT_VERSION = 8;
	public static final int DEFAULT_SHORTENING_THRESHOLD = 220;
	public static final String MASTERKEY_FILE_NAME = "masterkey.ixrato";
	public static final String VAULT_CONFIG_FILE_NAME = "vault.ixrato";
	public static final String DATA_DIR_NAME = "d";
	public static final String ROOT_DIR_ID = "";

	public static final String CIPHERTEXT_FILE_SUFFIX = ".c9r";
	public static final String DEFLATED_FILE_SUFFIX = ".c9s";
	public static final String INUSE_FILE_SUFFIX = ".c9u";
	public static final String DIR_FILE_NAME = "dir.c9r";
	public static final String SYMLINK_FILE_NAME = "symlink.c9r";
	/**
	 * Inside a .c9s folder this is the file's content; deleteNode uses it together with the .c9s
	 * suffix to recognise a shortened node.
	 */
	public static final String CONTENTS_FILE_NAME = "contents.c9r";
	public static final String INFLATED_FILE_NAME = "name.c9s";
	public static final String DIR_ID_BACKUP_FILE_NAME = "dirid.c9r";

	public static final int MAX_DIR_ID_LENGTH = 36;
	public static final int MAX_SYMLINK_LENGTH = 32767;

	public static final String SEPARATOR = "/";

	/**
	 * Private, so the class can't be instantiated.
	 */
	private Constants() {
	}
}
