package org.ixrato.cryptofs.attr;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.LinkOption;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.DosFileAttributes;
import java.nio.file.attribute.FileAttributeView;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.nio.file.attribute.FileTime;
import java.nio.file.attribute.GroupPrincipal;
import java.nio.file.attribute.PosixFileAttributeView;
import java.nio.file.attribute.PosixFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.UserPrincipal;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import org.ixrato.cryptofs.CryptoFileSystemScoped;
import org.ixrato.cryptofs.CryptoPath;

/**
 * Reads and sets attributes by name, as in {@link java.nio.file.Files#readAttributes(java.nio.file.Path, String, LinkOption...)}
 * and {@link java.nio.file.Files#setAttribute(java.nio.file.Path, String, Object, LinkOption...)}: {@code [view:]name[,name...]}
 * with the views "basic" (the default), "posix", "dos" and "owner".
 */
@CryptoFileSystemScoped
public class AttributeByNameProvider {

	private static final String DEFAULT_VIEW = "basic";
	private static final String ALL_ATTRIBUTES = "*";

	private static final Map<String, Function<BasicFileAttributes, Object>> BASIC_GETTERS = Map.of( //
			"lastModifiedTime", BasicFileAttributes::lastModifiedTime, //
			"lastAccessTime", BasicFileAttributes::lastAccessTime, //
			"creationTime", BasicFileAttributes::creationTime, //
			"size", BasicFileAttributes::size, //
			"isRegularFile", BasicFileAttributes::isRegularFile, //
			"isDirectory", BasicFileAttributes::isDirectory, //
			"isSymbolicLink", BasicFileAttributes::isSymbolicLink, //
			"isOther", BasicFileAttributes::isOther, //
			"fileKey", BasicFileAttributes::fileKey);
	private static final Map<String, Function<PosixFileAttributes, Object>> POSIX_ONLY_GETTERS = Map.of( //
			"permissions", PosixFileAttributes::permissions, //
			"owner", PosixFileAttributes::owner, //
			"group", PosixFileAttributes::group);
	private static final Map<String, Function<DosFileAttributes, Object>> DOS_ONLY_GETTERS = Map.of( //
			"readonly", DosFileAttributes::isReadOnly, //
			"hidden", DosFileAttributes::isHidden, //
			"archive", DosFileAttributes::isArchive, //
			"system", DosFileAttributes::isSystem);
	private static final Map<String, Function<? super PosixFileAttributes, Object>> POSIX_GETTERS = combine(BASIC_GETTERS, POSIX_ONLY_GETTERS);
	private static final Map<String, Function<? super DosFileAttributes, Object>> DOS_GETTERS = combine(BASIC_GETTERS, DOS_ONLY_GETTERS);
	private static final Map<String, Function<UserPrincipal, Object>> OWNER_GETTERS = Map.of("owner", owner -> owner);

	private static final Map<String, Setter<BasicFileAttributeView>> BASIC_SETTERS = Map.of( //
			"lastModifiedTime", (view, value) -> view.setTimes((FileTime) value, null, null), //
			"lastAccessTime", (view, value) -> view.setTimes(null, (FileTime) value, null), //
			"creationTime", (view, value) -> view.setTimes(null, null, (FileTime) value));
	@SuppressWarnings("unchecked")
	private static final Map<String, Setter<PosixFileAttributeView>> POSIX_ONLY_SETTERS = Map.of( //
			"permissions", (view, value) -> view.setPermissions((Set<PosixFilePermission>) value), //
			"owner", (view, value) -> view.setOwner((UserPrincipal) value), //
			"group", (view, value) -> view.setGroup((GroupPrincipal) value));
	private static final Map<String, Setter<DosFileAttributeView>> DOS_ONLY_SETTERS = Map.of( //
			"readonly", (view, value) -> view.setReadOnly((Boolean) value), //
			"hidden", (view, value) -> view.setHidden((Boolean) value), //
			"archive", (view, value) -> view.setArchive((Boolean) value), //
			"system", (view, value) -> view.setSystem((Boolean) value));
	private static final Map<String, Setter<? super PosixFileAttributeView>> POSIX_SETTERS = combine(BASIC_SETTERS, POSIX_ONLY_SETTERS);
	private static final Map<String, Setter<? super DosFileAttributeView>> DOS_SETTERS = combine(BASIC_SETTERS, DOS_ONLY_SETTERS);
	private static final Map<String, Setter<FileOwnerAttributeView>> OWNER_SETTERS = Map.of( //
			"owner", (view, value) -> view.setOwner((UserPrincipal) value));

	private final AttributeProvider attributeProvider;
	private final AttributeViewProvider attributeViewProvider;

	@Inject
	AttributeByNameProvider(AttributeProvider attributeProvider, AttributeViewProvider attributeViewProvider) {
		this.attributeProvider = attributeProvider;
		this.attributeViewProvider = attributeViewProvider;
	}

	/**
	 * @param cleartextPath the path to read
	 * @param attributes e.g. {@code "size"}, {@code "basic:*"}, {@code "posix:permissions,size"}, {@code "dos:hidden"}
	 * @param options {@link LinkOption#NOFOLLOW_LINKS} to read a symlink itself
	 * @return the values by attribute name (without the view's name)
	 * @throws UnsupportedOperationException if the view is unknown or the vault's file system lacks it
	 * @throws IllegalArgumentException if an attribute is unknown to the view
	 * @throws IOException if reading fails
	 */
	public Map<String, Object> readAttributes(CryptoPath cleartextPath, String attributes, LinkOption... options) throws IOException {
		String viewName = viewName(attributes);
		String[] names = attributeNames(attributes).split(",");
		return switch (viewName) {
			case "basic" -> collect(attributeProvider.readAttributes(cleartextPath, BasicFileAttributes.class, options), BASIC_GETTERS, names);
			case "posix" -> collect(attributeProvider.readAttributes(cleartextPath, PosixFileAttributes.class, options), POSIX_GETTERS, names);
			case "dos" -> collect(attributeProvider.readAttributes(cleartextPath, DosFileAttributes.class, options), DOS_GETTERS, names);
			case "owner" -> collect(view(cleartextPath, FileOwnerAttributeView.class, options).getOwner(), OWNER_GETTERS, names);
			default -> throw new UnsupportedOperationException("Unsupported file attribute view: " + viewName);
		};
	}

	/**
	 * @param cleartextPath the path to change
	 * @param attribute e.g. {@code "lastModifiedTime"}, {@code "posix:permissions"}, {@code "dos:hidden"}, {@code "owner:owner"}
	 * @param value a value of the attribute's type
	 * @param options {@link LinkOption#NOFOLLOW_LINKS} to change a symlink itself
	 * @throws UnsupportedOperationException if the view is unknown or the vault's file system lacks it
	 * @throws IllegalArgumentException if the attribute is unknown to the view or cannot be set
	 * @throws ClassCastException if the value is not of the attribute's type
	 * @throws java.nio.file.ReadOnlyFileSystemException if the vault is read-only
	 * @throws IOException if writing fails
	 */
	public void setAttribute(CryptoPath cleartextPath, String attribute, Object value, LinkOption... options) throws IOException {
		String viewName = viewName(attribute);
		String name = attributeNames(attribute);
		switch (viewName) {
			case "basic" -> set(view(cleartextPath, BasicFileAttributeView.class, options), BASIC_SETTERS, name, value);
			case "posix" -> set(view(cleartextPath, PosixFileAttributeView.class, options), POSIX_SETTERS, name, value);
			case "dos" -> set(view(cleartextPath, DosFileAttributeView.class, options), DOS_SETTERS, name, value);
			case "owner" -> set(view(cleartextPath, FileOwnerAttributeView.class, options), OWNER_SETTERS, name, value);
			default -> throw new UnsupportedOperationException("Unsupported file attribute view: " + viewName);
		}
	}

	private static String viewName(String attributes) {
		int colon = attributes.indexOf(':');
		return colon == -1 ? DEFAULT_VIEW : attributes.substring(0, colon);
	}

	private static String attributeNames(String attributes) {
		return attributes.substring(attributes.indexOf(':') + 1);
	}

	private <V extends FileAttributeView> V view(CryptoPath cleartextPath, Class<V> type, LinkOption... options) {
		V view = attributeViewProvider.getAttributeView(cleartextPath, type, options);
		if (view == null) {
			throw new UnsupportedOperationException("File system of the vault has no " + type.getSimpleName());
		}
		return view;
	}

	private static <T> Map<String, T> combine(Map<String, ? extends T> common, Map<String, ? extends T> specific) {
		Map<String, T> result = new HashMap<>(common);
		result.putAll(specific);
		return result;
	}

	private static <A> Map<String, Object> collect(A attributes, Map<String, ? extends Function<? super A, Object>> getters, String[] names) {
		Map<String, Object> result = new LinkedHashMap<>();
		for (String name : names) {
			if (ALL_ATTRIBUTES.equals(name)) {
				getters.forEach((n, getter) -> result.put(n, getter.apply(attributes)));
			} else if (getters.containsKey(name)) {
				result.put(name, getters.get(name).apply(attributes));
			} else {
				throw new IllegalArgumentException("Unknown file attribute: " + name);
			}
		}
		return result;
	}

	private static <V> void set(V view, Map<String, ? extends Setter<? super V>> setters, String name, Object value) throws IOException {
		Setter<? super V> setter = setters.get(name);
		if (setter == null) {
			throw new IllegalArgumentException("Unknown or read-only file attribute: " + name);
		}
		setter.set(view, value);
	}

	@FunctionalInterface
	private interface Setter<V> {

		void set(V view, Object value) throws IOException;
	}
}
