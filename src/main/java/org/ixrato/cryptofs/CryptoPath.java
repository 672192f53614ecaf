/*
 * Represents a cleartext path as an immutable list of name elements plus an absolute flag, bound
 * to one file system and one Symlinks helper that copyWith hands on to every derived path. Each
 * String overload parses its argument with splitElements and then delegates to the Path overload.
 * All methods except toRealPath work on the elements alone; toRealPath first requires the file
 * system to be open and then queries it, resolving symbolic links element by element through the
 * Symlinks helper. Equality and hashing compare the file system by identity, the absolute flag and
 * the elements.
 */
package org.ixrato.cryptofs;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.InvalidPathException;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.ProviderMismatchException;
import java.nio.file.WatchEvent;
import java.nio.file.WatchKey;
import java.nio.file.WatchService;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import static org.ixrato.cryptofs.common.Constants.SEPARATOR;

/**
 * A cleartext path inside a {@link CryptoFileSystem}. Its name elements are separated by {@code /}, whatever the host's
 * separator is. A relative path is resolved against the root of the file system.
 */
public class CryptoPath implements Path {

	private static final String CURRENT_DIR = ".";
	private static final String PARENT_DIR = "..";

	private final CryptoFileSystemImpl fileSystem;
	private final Symlinks symlinks;
	private final List<String> elements;
	private final boolean absolute;

	CryptoPath(CryptoFileSystemImpl fileSystem, Symlinks symlinks, List<String> elements, boolean absolute) {
		this.fileSystem = Objects.requireNonNull(fileSystem);
		this.symlinks = symlinks;
		// Holds an unmodifiable list, so the subList views passed in by getParent and subpath do
		// not tie a new path to its source's list.
		this.elements = List.copyOf(elements);
		this.absolute = absolute;
	}

	/**
	 * Splits a path string at each {@code /}, dropping empty elements.
	 *
	 * @param path a path string
	 * @return its name elements
	 * @throws InvalidPathException if the string holds a NUL character
	 */
	static List<String> splitElements(String path) {
		if (path.indexOf('\0') >= 0) {
			throw new InvalidPathException(path, "Nul character not allowed");
		}
		List<String> result = new ArrayList<>();
		// For "/a//b" the split yields "", "a", "", "b"; only a and b are kept, so repeated and
		// trailing separators vanish.
		for (String element : path.split(SEPARATOR)) {
			if (!element.isEmpty()) {
				result.add(element);
			}
		}
		return result;
	}

	private CryptoPath copyWith(List<String> newElements, boolean newAbsolute) {
		return new CryptoPath(fileSystem, symlinks, newElements, newAbsolute);
	}

	private CryptoPath parse(String path) {
		// Absoluteness must come from the raw string, because splitting drops the leading empty
		// element that marked it.
		return copyWith(splitElements(path), path.startsWith(SEPARATOR));
	}

	private static CryptoPath cast(Path path) {
		if (path instanceof CryptoPath cryptoPath) {
			return cryptoPath;
		}
		throw new ProviderMismatchException("Not a CryptoPath: " + path);
	}

	@Override
	public CryptoFileSystemImpl getFileSystem() {
		return fileSystem;
	}

	@Override
	public boolean isAbsolute() {
		return absolute;
	}

	@Override
	public CryptoPath getRoot() {
		// The root is an absolute path with no elements; a relative path has no root.
		return absolute ? copyWith(List.of(), true) : null;
	}

	@Override
	public CryptoPath getFileName() {
		if (elements.isEmpty()) {
			return null;
		}
		return copyWith(List.of(elements.get(elements.size() - 1)), false);
	}

	@Override
	public CryptoPath getParent() {
		// "/a" has the parent "/", but a one-element relative path such as "a" has none, and
		// neither does any path with no elements.
		if (elements.isEmpty() || (elements.size() == 1 && !absolute)) {
			return null;
		}
		return copyWith(elements.subList(0, elements.size() - 1), absolute);
	}

	@Override
	public int getNameCount() {
		return elements.size();
	}

	@Override
	public CryptoPath getName(int index) {
		return subpath(index, index + 1);
	}

	@Override
	public CryptoPath subpath(int beginIndex, int endIndex) {
		// The range is half-open and must hold at least one element; the result is always
		// relative, even for an absolute path.
		if (beginIndex < 0 || endIndex > elements.size() || beginIndex >= endIndex) {
			throw new IllegalArgumentException("Invalid subpath [" + beginIndex + ", " + endIndex + ") of " + this);
		}
		return copyWith(elements.subList(beginIndex, endIndex), false);
	}

	@Override
	public boolean startsWith(Path other) {
		if (!(other instanceof CryptoPath that) || that.fileSystem != fileSystem || that.absolute != absolute) {
			return false;
		}
		// An empty relative path only prefixes another empty relative path, while the root (empty
		// and absolute) prefixes every absolute path because count is 0.
		if (that.elements.isEmpty() && !that.absolute) {
			return elements.isEmpty();
		}
		int count = that.elements.size();
		return count <= elements.size() && elements.subList(0, count).equals(that.elements);
	}

	@Override
	public boolean startsWith(String other) {
		return startsWith(parse(other));
	}

	@Override
	public boolean endsWith(Path other) {
		if (!(other instanceof CryptoPath that) || that.fileSystem != fileSystem) {
			return false;
		}
		// An absolute suffix must match the whole path, root included.
		if (that.absolute) {
			return absolute && elements.equals(that.elements);
		}
		if (that.elements.isEmpty()) {
			return elements.isEmpty() && !absolute;
		}
		int count = that.elements.size();
		int size = elements.size();
		// For "/a/b/c" and "b/c", count is 2 and the last two elements b, c are compared.
		return count <= size && elements.subList(size - count, size).equals(that.elements);
	}

	@Override
	public boolean endsWith(String other) {
		return endsWith(parse(other));
	}

	@Override
	public CryptoPath normalize() {
		// Trace "a/../../b" (relative): a is added, the first ".." removes it, the second finds
		// nothing to remove and is kept, then b is added, giving "../b".
		List<String> normalized = new ArrayList<>();
		for (String element : elements) {
			if (CURRENT_DIR.equals(element)) {
				continue;
			}
			if (PARENT_DIR.equals(element)) {
				int last = normalized.size() - 1;
				// A kept ".." is never cancelled by a later "..", so "../.." stays as it is.
				if (last >= 0 && !PARENT_DIR.equals(normalized.get(last))) {
					normalized.remove(last);
					continue;
				} else if (absolute) {
					// For "/../a" the leading ".." is dropped, giving "/a".
					continue; // the root is its own parent
				}
			}
			normalized.add(element);
		}
		return copyWith(normalized, absolute);
	}

	@Override
	public CryptoPath resolve(Path other) {
		CryptoPath that = cast(other);
		// An absolute argument replaces this path; an empty relative one leaves it unchanged.
		if (that.absolute) {
			return that;
		}
		if (that.elements.isEmpty()) {
			return this;
		}
		List<String> joined = new ArrayList<>(elements);
		joined.addAll(that.elements);
		return copyWith(joined, absolute);
	}

	@Override
	public CryptoPath resolve(String other) {
		return resolve(parse(other));
	}

	@Override
	public CryptoPath resolveSibling(Path other) {
		CryptoPath that = cast(other);
		CryptoPath parent = getParent();
		// With no parent (a single relative element or the root), the argument is returned on its
		// own.
		return parent == null ? that : parent.resolve(that);
	}

	@Override
	public CryptoPath resolveSibling(String other) {
		return resolveSibling(parse(other));
	}

	@Override
	public CryptoPath relativize(Path other) {
		CryptoPath that = cast(other);
		if (that.absolute != absolute) {
			throw new IllegalArgumentException("Can only relativize paths of the same type (both absolute or both relative)");
		}
		// Trace "/a/b" against "/a/c/d": common is 1, one ".." stands for b, and c, d follow,
		// giving "../c/d".
		int common = 0;
		while (common < elements.size() && common < that.elements.size() && elements.get(common).equals(that.elements.get(common))) {
			common++;
		}
		List<String> relative = new ArrayList<>();
		for (int i = common; i < elements.size(); i++) {
			relative.add(PARENT_DIR);
		}
		relative.addAll(that.elements.subList(common, that.elements.size()));
		return copyWith(relative, false);
	}

	@Override
	public URI toUri() {
		// The URI always carries the absolute elements, so a relative path is taken as relative to
		// the root.
		return CryptoFileSystemUri.create(fileSystem.getPathToVault(), toAbsolutePath().elements.toArray(String[]::new));
	}

	@Override
	public CryptoPath toAbsolutePath() {
		return absolute ? this : copyWith(elements, true);
	}

	/**
	 * Resolves this path against the root, removes {@code .} and {@code ..} and, unless {@link LinkOption#NOFOLLOW_LINKS}
	 * is given, replaces each symbolic link on the way with its target.
	 *
	 * @throws java.nio.file.NoSuchFileException if the resulting path does not exist
	 * @throws java.nio.file.FileSystemLoopException if symbolic links form a loop
	 * @throws java.nio.file.ClosedFileSystemException if the file system is closed
	 */
	@Override
	public CryptoPath toRealPath(LinkOption... options) throws IOException {
		fileSystem.assertOpen();
		if (Arrays.asList(options).contains(LinkOption.NOFOLLOW_LINKS)) {
			CryptoPath result = toAbsolutePath().normalize();
			// The attributes are read only so that a missing path throws; links themselves are not
			// followed.
			fileSystem.readAttributes(result, BasicFileAttributes.class, LinkOption.NOFOLLOW_LINKS);
			return result;
		}
		// Walks from the root, so ".." acts on the resolved parent, that is the target of any link
		// met before it, not on the textual one.
		CryptoPath current = copyWith(List.of(), true);
		for (String element : elements) {
			if (CURRENT_DIR.equals(element)) {
				continue;
			} else if (PARENT_DIR.equals(element)) {
				CryptoPath parent = current.getParent();
				// At the root, ".." stays at the root.
				current = parent == null ? current : parent;
			} else {
				// Each step resolves the new element's link chain and normalizes, because a link
				// target may be relative or hold "..".
				current = symlinks.resolveRecursively(current.resolve(element)).toAbsolutePath().normalize();
			}
		}
		// Throws if the final resolved path does not exist or cannot be accessed.
		fileSystem.checkAccess(current);
		return current;
	}

	/**
	 * Not supported: a cleartext path has no {@link File} of the default file system.
	 *
	 * @throws UnsupportedOperationException always
	 */
	@Override
	public File toFile() {
		throw new UnsupportedOperationException("A CryptoPath can not be converted to a File");
	}

	/**
	 * Not supported.
	 *
	 * @throws UnsupportedOperationException always
	 */
	@Override
	public WatchKey register(WatchService watcher, WatchEvent.Kind<?>[] events, WatchEvent.Modifier... modifiers) {
		throw new UnsupportedOperationException("Watching a CryptoPath is not supported");
	}

	/**
	 * Not supported.
	 *
	 * @throws UnsupportedOperationException always
	 */
	@Override
	public WatchKey register(WatchService watcher, WatchEvent.Kind<?>... events) {
		throw new UnsupportedOperationException("Watching a CryptoPath is not supported");
	}

	@Override
	public int compareTo(Path other) {
		// A non-CryptoPath argument gives a ClassCastException here. Order is by string form only,
		// so "/a" sorts before "a" because '/' precedes letters.
		CryptoPath that = (CryptoPath) other;
		return toString().compareTo(that.toString());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof CryptoPath that //
				&& that.fileSystem == fileSystem //
				&& that.absolute == absolute //
				&& that.elements.equals(elements);
	}

	@Override
	public int hashCode() {
		// Uses the same three fields as equals.
		return Objects.hash(fileSystem, elements, absolute);
	}

	@Override
	public String toString() {
		String joined = String.join(SEPARATOR, elements);
		// The root renders as "/", an empty relative path as the empty string.
		return absolute ? SEPARATOR + joined : joined;
	}

}
