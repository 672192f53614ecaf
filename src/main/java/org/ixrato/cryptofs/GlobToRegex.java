package org.ixrato.cryptofs;

import java.util.regex.PatternSyntaxException;

/**
 * Translates a glob, as described at {@link java.nio.file.FileSystem#getPathMatcher(String)}, into a regular
 * expression to be matched against a whole path string:
 * <ul>
 * <li>{@code *} any characters within one name, {@code **} any characters across names, {@code ?} one character
 * within a name;</li>
 * <li>{@code [abc]}, {@code [a-z]}, {@code [!a-c]} one character of (or, with {@code !}, not of) the set, never the
 * separator; {@code *}, {@code ?} and {@code \} stand for themselves inside, {@code -} does when it comes first;</li>
 * <li>{@code {a,b}} one of the comma separated subpatterns (groups do not nest);</li>
 * <li>{@code \} makes the next character literal; every other character stands for itself.</li>
 * </ul>
 */
final class GlobToRegex {

	private static final String REGEX_METACHARS = "\\^$.|?*+()[]{}&-";

	private GlobToRegex() {
	}

	/**
	 * @param glob a glob pattern
	 * @param separator the name separator
	 * @return a regular expression matching the same strings (to be used with {@link java.util.regex.Matcher#matches()})
	 * @throws PatternSyntaxException if the glob is invalid
	 */
	static String toRegex(String glob, char separator) {
		String anyButSeparator = "[^" + literal(separator) + "]";
		StringBuilder regex = new StringBuilder("(?s)");
		boolean inGroup = false;
		int i = 0;
		while (i < glob.length()) {
			char c = glob.charAt(i++);
			if (c == separator) {
				regex.append(literal(c));
				continue;
			}
			switch (c) {
				case '\\' -> {
					if (i == glob.length()) {
						throw new PatternSyntaxException("No character to escape", glob, i - 1);
					}
					regex.append(literal(glob.charAt(i++)));
				}
				case '*' -> {
					if (i < glob.length() && glob.charAt(i) == '*') {
						regex.append(".*");
						i++;
					} else {
						regex.append(anyButSeparator).append('*');
					}
				}
				case '?' -> regex.append(anyButSeparator);
				case '[' -> i = appendBracketExpression(glob, i, separator, regex);
				case '{' -> {
					if (inGroup) {
						throw new PatternSyntaxException("Groups can not be nested", glob, i - 1);
					}
					regex.append("(?:(?:");
					inGroup = true;
				}
				case '}' -> {
					if (inGroup) {
						regex.append("))");
						inGroup = false;
					} else {
						regex.append(literal(c));
					}
				}
				case ',' -> regex.append(inGroup ? ")|(?:" : literal(c));
				default -> regex.append(literal(c));
			}
		}
		if (inGroup) {
			throw new PatternSyntaxException("Missing '}'", glob, glob.length());
		}
		return regex.toString();
	}

	/**
	 * Appends the class of a bracket expression whose opening {@code [} precedes {@code start}.
	 *
	 * @return the index after the closing {@code ]}
	 */
	private static int appendBracketExpression(String glob, int start, char separator, StringBuilder regex) {
		int i = start;
		regex.append("[[^").append(literal(separator)).append("]&&[");
		if (i < glob.length() && glob.charAt(i) == '!') {
			regex.append('^');
			i++;
		}
		if (i < glob.length() && glob.charAt(i) == '-') {
			regex.append(literal('-'));
			i++;
		}
		int firstMember = i;
		while (i < glob.length() && glob.charAt(i) != ']') {
			char c = glob.charAt(i++);
			if (c == separator) {
				throw new PatternSyntaxException("The separator can not be part of a bracket expression", glob, i - 1);
			}
			boolean isRange = c == '-' && i < glob.length() && glob.charAt(i) != ']';
			regex.append(isRange ? "-" : literal(c));
		}
		if (i == glob.length()) {
			throw new PatternSyntaxException("Missing ']'", glob, start - 1);
		}
		if (i == firstMember && regex.charAt(regex.length() - 1) != '-') {
			throw new PatternSyntaxException("Empty bracket expression", glob, start - 1);
		}
		regex.append("]]");
		return i + 1;
	}

	private static String literal(char c) {
		return REGEX_METACHARS.indexOf(c) >= 0 ? "\\" + c : String.valueOf(c);
	}

}
