package org.ixrato.cryptofs;

import jakarta.inject.Inject;

import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.DosFileAttributeView;
import java.nio.file.attribute.FileAttributeView;
import java.nio.file.attribute.FileOwnerAttributeView;
import java.nio.file.attribute.FileStoreAttributeView;
import java.nio.file.attribute.PosixFileAttributeView;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * The file store of a crypto file system: the space of the store that holds the vault, read-only if
 * the file system or that store is.
 */
@CryptoFileSystemScoped
class CryptoFileStore extends FileStore {

	static final String TYPE = "ixrato";

	private static final Map<String, Class<? extends FileAttributeView>> VIEWS = Map.of( //
			"basic", BasicFileAttributeView.class, //
			"posix", PosixFileAttributeView.class, //
			"dos", DosFileAttributeView.class, //
			"owner", FileOwnerAttributeView.class);

	private final Optional<FileStore> delegate;
	private final ReadonlyFlag readonlyFlag;

	@Inject
	CryptoFileStore(Optional<FileStore> delegate, ReadonlyFlag readonlyFlag) {
		this.delegate = delegate;
		this.readonlyFlag = readonlyFlag;
	}

	private FileStore delegate() throws IOException {
		return delegate.orElseThrow(() -> new IOException("The file store of the vault is unknown"));
	}

	@Override
	public String name() {
		return delegate.map(FileStore::name).orElse(TYPE);
	}

	@Override
	public String type() {
		return TYPE;
	}

	@Override
	public boolean isReadOnly() {
		return readonlyFlag.isSet() || delegate.map(FileStore::isReadOnly).orElse(false);
	}

	@Override
	public long getTotalSpace() throws IOException {
		return delegate().getTotalSpace();
	}

	@Override
	public long getUsableSpace() throws IOException {
		return delegate().getUsableSpace();
	}

	@Override
	public long getUnallocatedSpace() throws IOException {
		return delegate().getUnallocatedSpace();
	}

	@Override
	public long getBlockSize() throws IOException {
		return delegate().getBlockSize();
	}

	/**
	 * Supports a view when the crypto file system has it (basic, posix, dos, owner) and the store of
	 * the vault has it too.
	 */
	@Override
	public boolean supportsFileAttributeView(Class<? extends FileAttributeView> type) {
		return VIEWS.containsValue(type) && delegate.map(store -> store.supportsFileAttributeView(type)).orElse(type == BasicFileAttributeView.class);
	}

	@Override
	public boolean supportsFileAttributeView(String name) {
		Class<? extends FileAttributeView> type = VIEWS.get(name);
		return type != null && supportsFileAttributeView(type);
	}

	/**
	 * @return the names of the views that {@link #supportsFileAttributeView(String)} supports
	 */
	Set<String> supportedFileAttributeViews() {
		return VIEWS.keySet().stream().filter(this::supportsFileAttributeView).collect(Collectors.toUnmodifiableSet());
	}

	@Override
	public <V extends FileStoreAttributeView> V getFileStoreAttributeView(Class<V> type) {
		return null;
	}

	/**
	 * Supports the attributes {@code totalSpace}, {@code usableSpace} and {@code unallocatedSpace}.
	 */
	@Override
	public Object getAttribute(String attribute) throws IOException {
		return switch (attribute) {
			case "totalSpace" -> getTotalSpace();
			case "usableSpace" -> getUsableSpace();
			case "unallocatedSpace" -> getUnallocatedSpace();
			default -> throw new UnsupportedOperationException("Attribute not supported: " + attribute);
		};
	}
}
