package org.ixrato.cryptofs.common;

/**
 * The kind of node that a cleartext path stands for in the vault.
 */
public enum CiphertextFileType {
	FILE, DIRECTORY, SYMLINK
}
