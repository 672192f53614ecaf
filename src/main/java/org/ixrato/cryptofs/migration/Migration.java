package org.ixrato.cryptofs.migration;

import java.util.Arrays;
import java.util.Optional;

/**
 * The steps from one vault format to the next, each known by the format it reads.
 */
public enum Migration {

	/**
	 * Format 5 to 6: the masterkey file is re-written.
	 */
	FIVE_TO_SIX(5),

	/**
	 * Format 6 to 7: flat nodes become {@code .c9r} / {@code .c9s} nodes.
	 */
	SIX_TO_SEVEN(6),

	/**
	 * Format 7 to 8: the vault gets its config file.
	 */
	SEVEN_TO_EIGHT(7);

	private final int applicableVersion;

	Migration(int applicableVersion) {
		this.applicableVersion = applicableVersion;
	}

	/**
	 * @param vaultVersion a vault format
	 * @return the step that reads this format, if there is one
	 */
	public static Optional<Migration> fromVersion(int vaultVersion) {
		return Arrays.stream(values()).filter(m -> m.applicableVersion == vaultVersion).findAny();
	}
}
