package org.ixrato.cryptofs;

import jakarta.inject.Inject;
import jakarta.inject.Singleton;

import java.nio.file.PathMatcher;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Creates the path matchers of {@link java.nio.file.FileSystem#getPathMatcher(String)}: {@code glob:} and
 * {@code regex:} patterns, matched against the cleartext path's string form.
 */
@Singleton
class PathMatcherFactory {

	private static final String GLOB_SYNTAX = "glob";
	private static final String REGEX_SYNTAX = "regex";

	private final GlobToRegexConverter globToRegexConverter;

	@Inject
	public PathMatcherFactory(GlobToRegexConverter globToRegexConverter) {
		this.globToRegexConverter = globToRegexConverter;
	}

	/**
	 * @param syntaxAndPattern {@code syntax:pattern}, the syntax being {@code glob} or {@code regex} (any case)
	 * @return a matcher of the paths whose string form matches the pattern
	 * @throws IllegalArgumentException if there is no colon
	 * @throws UnsupportedOperationException if the syntax is neither glob nor regex
	 * @throws java.util.regex.PatternSyntaxException if the pattern is invalid
	 */
	public PathMatcher pathMatcherFrom(String syntaxAndPattern) {
		int colon = syntaxAndPattern.indexOf(':');
		if (colon < 0) {
			throw new IllegalArgumentException("Expected syntax:pattern, got " + syntaxAndPattern);
		}
		String syntax = syntaxAndPattern.substring(0, colon).toLowerCase(Locale.ROOT);
		String pattern = syntaxAndPattern.substring(colon + 1);
		Pattern regex = switch (syntax) {
			case GLOB_SYNTAX -> Pattern.compile(globToRegexConverter.convert(pattern));
			case REGEX_SYNTAX -> Pattern.compile(pattern);
			default -> throw new UnsupportedOperationException("Syntax '" + syntax + "' not supported; use glob or regex");
		};
		return path -> regex.matcher(path.toString()).matches();
	}

}
