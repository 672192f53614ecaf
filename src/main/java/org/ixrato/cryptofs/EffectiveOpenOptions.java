package org.ixrato.cryptofs;

import java.nio.file.LinkOption;
import java.nio.file.OpenOption;
import java.nio.file.ReadOnlyFileSystemException;
import java.nio.file.StandardOpenOption;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * The open options of a cleartext channel after the rules of {@link java.nio.channels.FileChannel#open}: without
 * READ, WRITE or APPEND a file is opened for reading; APPEND implies WRITE; CREATE, CREATE_NEW and TRUNCATE_EXISTING
 * count only when writing, and CREATE_NEW outranks CREATE.
 */
public class EffectiveOpenOptions {

	private final Set<OpenOption> options;

	private EffectiveOpenOptions(Set<OpenOption> options) {
		this.options = Collections.unmodifiableSet(options);
	}

	/**
	 * @param options the options given by the caller
	 * @param readonlyFlag the file system's readonly flag
	 * @return the effective options
	 * @throws IllegalArgumentException for READ with APPEND or APPEND with TRUNCATE_EXISTING
	 * @throws UnsupportedOperationException for an option that is neither a {@link StandardOpenOption} nor {@link LinkOption#NOFOLLOW_LINKS}
	 * @throws ReadOnlyFileSystemException for options that change the file in a readonly file system
	 */
	public static EffectiveOpenOptions from(Set<? extends OpenOption> options, ReadonlyFlag readonlyFlag) {
		Set<OpenOption> result = new HashSet<>();
		for (OpenOption option : options) {
			if (!(option instanceof StandardOpenOption) && option != LinkOption.NOFOLLOW_LINKS) {
				throw new UnsupportedOperationException("Unsupported open option: " + option);
			}
			result.add(option);
		}
		if (result.contains(StandardOpenOption.READ) && result.contains(StandardOpenOption.APPEND)) {
			throw new IllegalArgumentException("READ and APPEND can't be combined");
		}
		if (result.contains(StandardOpenOption.APPEND) && result.contains(StandardOpenOption.TRUNCATE_EXISTING)) {
			throw new IllegalArgumentException("APPEND and TRUNCATE_EXISTING can't be combined");
		}
		if (result.contains(StandardOpenOption.APPEND)) {
			result.add(StandardOpenOption.WRITE);
		}
		if (!result.contains(StandardOpenOption.WRITE)) {
			result.add(StandardOpenOption.READ);
			result.removeAll(EnumSet.of(StandardOpenOption.CREATE, StandardOpenOption.CREATE_NEW, StandardOpenOption.TRUNCATE_EXISTING));
		}
		if (result.contains(StandardOpenOption.CREATE_NEW)) {
			result.remove(StandardOpenOption.CREATE);
		}
		if (result.contains(StandardOpenOption.WRITE) || result.contains(StandardOpenOption.DELETE_ON_CLOSE)) {
			readonlyFlag.assertWritable();
		}
		return new EffectiveOpenOptions(result);
	}

	public boolean createNew() {
		return options.contains(StandardOpenOption.CREATE_NEW);
	}

	public boolean create() {
		return options.contains(StandardOpenOption.CREATE);
	}

	public boolean readable() {
		return options.contains(StandardOpenOption.READ);
	}

	public boolean writable() {
		return options.contains(StandardOpenOption.WRITE);
	}

	public boolean append() {
		return options.contains(StandardOpenOption.APPEND);
	}

	public boolean truncateExisting() {
		return options.contains(StandardOpenOption.TRUNCATE_EXISTING);
	}

	public boolean deleteOnClose() {
		return options.contains(StandardOpenOption.DELETE_ON_CLOSE);
	}

	public boolean syncData() {
		return options.contains(StandardOpenOption.DSYNC);
	}

	public boolean syncDataAndMetadata() {
		return options.contains(StandardOpenOption.SYNC);
	}

	public boolean noFollowLinks() {
		return options.contains(LinkOption.NOFOLLOW_LINKS);
	}

	/**
	 * @return the options for the ciphertext file: always READ (changing part of a chunk needs its old content), WRITE
	 * if writable, never APPEND, TRUNCATE_EXISTING or DELETE_ON_CLOSE (the cleartext channel does all three: a host
	 * that removes the file at once would leave its open file at a path that a new file may take); the others are kept
	 */
	public Set<OpenOption> createOpenOptionsForEncryptedFile() {
		Set<OpenOption> result = new HashSet<>(options);
		result.add(StandardOpenOption.READ);
		result.remove(StandardOpenOption.APPEND);
		result.remove(StandardOpenOption.TRUNCATE_EXISTING);
		result.remove(StandardOpenOption.DELETE_ON_CLOSE);
		return result;
	}

	@Override
	public String toString() {
		return options.toString();
	}

}
