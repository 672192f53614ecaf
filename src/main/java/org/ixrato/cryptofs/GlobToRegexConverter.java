package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

@Singleton
class GlobToRegexConverter {

	@Inject
	public GlobToRegexConverter() {
	}

	/**
	 * Converts the given glob pattern into an equivalent regex
	 *
	 * @param glob glob pattern
	 * @return regex representation of given glob pattern
	 */
	public String convert(String glob) {
		// The separator is always '/', whatever the host platform's separator is.
		return GlobToRegex.toRegex(glob, '/');
	}
}
