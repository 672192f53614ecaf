package org.ixrato.cryptofs;

import org.ixrato.cryptofs.event.FilesystemEvent;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;

/**
 * The properties of a crypto file system: passphrase, read-only flag, event consumer and the owner
 * name that marks files in use. Immutable. As a {@code Map<String, Object>} it can be handed to
 * {@link java.nio.file.FileSystems#newFileSystem(java.net.URI, Map)}; a plain map with the same keys
 * works there as well (see {@link #wrap(Map)}).
 */
public class CryptoFileSystemProperties extends AbstractMap<String, Object> {

	/**
	 * Key of the passphrase, a {@link CharSequence}. Needed to create and to open a vault.
	 */
	public static final String PROPERTY_PASSPHRASE = "passphrase";

	/**
	 * Key of the read-only flag, a {@link Boolean} (or the string "true"/"false"). Default: false.
	 */
	public static final String PROPERTY_READONLY = "readonly";

	/**
	 * Key of the consumer of {@link FilesystemEvent}s. Default: a consumer that ignores them.
	 */
	public static final String PROPERTY_EVENT_CONSUMER = "fsEventConsumer";

	/**
	 * Key of the owner name, a {@link String}. With an owner, files written by this file system are
	 * marked as in use, and files that others mark are refused. Default: none.
	 */
	public static final String PROPERTY_OWNER = "owner";

	private static final Consumer<FilesystemEvent> IGNORING_EVENT_CONSUMER = event -> {
	};

	private final Map<String, Object> entries;

	private CryptoFileSystemProperties(Builder builder) {
		Map<String, Object> map = new LinkedHashMap<>();
		if (builder.passphrase != null) {
			map.put(PROPERTY_PASSPHRASE, builder.passphrase);
		}
		map.put(PROPERTY_READONLY, builder.readonly);
		map.put(PROPERTY_EVENT_CONSUMER, builder.eventConsumer);
		if (builder.owner != null) {
			map.put(PROPERTY_OWNER, builder.owner);
		}
		this.entries = Collections.unmodifiableMap(map);
	}

	/**
	 * @return a new builder, with no passphrase, not read-only, ignoring events and without owner
	 */
	public static Builder cryptoFileSystemProperties() {
		return new Builder();
	}

	/**
	 * Reads properties from a map with the keys of this class (as {@code FileSystems.newFileSystem} passes
	 * them). Keys of other meaning are ignored.
	 *
	 * @param properties the map, possibly already a {@code CryptoFileSystemProperties}
	 * @return the properties
	 * @throws IllegalArgumentException if a known key has a value of the wrong type
	 */
	public static CryptoFileSystemProperties wrap(Map<String, ?> properties) {
		if (properties instanceof CryptoFileSystemProperties cryptoFileSystemProperties) {
			return cryptoFileSystemProperties;
		}
		Builder builder = new Builder();
		Object passphrase = properties.get(PROPERTY_PASSPHRASE);
		if (passphrase != null) {
			builder.withPassphrase(valueOfType(PROPERTY_PASSPHRASE, passphrase, CharSequence.class));
		}
		Object readonly = properties.get(PROPERTY_READONLY);
		if (readonly instanceof String string && (string.equalsIgnoreCase("true") || string.equalsIgnoreCase("false"))) {
			readonly = Boolean.valueOf(string);
		}
		if (readonly != null && valueOfType(PROPERTY_READONLY, readonly, Boolean.class)) {
			builder.withReadonlyFlag();
		}
		Object eventConsumer = properties.get(PROPERTY_EVENT_CONSUMER);
		if (eventConsumer != null) {
			@SuppressWarnings("unchecked")
			Consumer<FilesystemEvent> consumer = valueOfType(PROPERTY_EVENT_CONSUMER, eventConsumer, Consumer.class);
			builder.withFilesystemEventConsumer(consumer);
		}
		Object owner = properties.get(PROPERTY_OWNER);
		if (owner != null) {
			builder.withOwner(valueOfType(PROPERTY_OWNER, owner, String.class));
		}
		return builder.build();
	}

	private static <T> T valueOfType(String key, Object value, Class<T> type) {
		if (!type.isInstance(value)) {
			throw new IllegalArgumentException("Property " + key + " must be a " + type.getSimpleName() + ", not a " + value.getClass().getName());
		}
		return type.cast(value);
	}

	/**
	 * @return the passphrase, or null if none was given
	 */
	public CharSequence passphrase() {
		return (CharSequence) entries.get(PROPERTY_PASSPHRASE);
	}

	/**
	 * @return true if the file system is to be read-only
	 */
	public boolean readonly() {
		return (Boolean) entries.get(PROPERTY_READONLY);
	}

	/**
	 * @return the consumer of the file system's events; one that ignores them if none was given
	 */
	@SuppressWarnings("unchecked")
	public Consumer<FilesystemEvent> filesystemEventConsumer() {
		return (Consumer<FilesystemEvent>) entries.get(PROPERTY_EVENT_CONSUMER);
	}

	/**
	 * @return the owner name, if one was given
	 */
	public Optional<String> owner() {
		return Optional.ofNullable((String) entries.get(PROPERTY_OWNER));
	}

	@Override
	public Set<Entry<String, Object>> entrySet() {
		return entries.entrySet();
	}

	/**
	 * Like the map's string form, with the passphrase left out.
	 */
	@Override
	public String toString() {
		Map<String, Object> shown = new LinkedHashMap<>(entries);
		shown.replace(PROPERTY_PASSPHRASE, "***");
		return shown.toString();
	}

	/**
	 * Builds {@link CryptoFileSystemProperties}.
	 */
	public static class Builder {

		private CharSequence passphrase;
		private boolean readonly;
		private Consumer<FilesystemEvent> eventConsumer = IGNORING_EVENT_CONSUMER;
		private String owner;

		private Builder() {
		}

		/**
		 * @param passphrase the passphrase of the vault
		 * @return this builder
		 */
		public Builder withPassphrase(CharSequence passphrase) {
			this.passphrase = passphrase;
			return this;
		}

		/**
		 * Makes the file system read-only: every write throws {@link java.nio.file.ReadOnlyFileSystemException}.
		 *
		 * @return this builder
		 */
		public Builder withReadonlyFlag() {
			this.readonly = true;
			return this;
		}

		/**
		 * @param eventConsumer receives the events of the file system, such as decryption failures
		 * @return this builder
		 */
		public Builder withFilesystemEventConsumer(Consumer<FilesystemEvent> eventConsumer) {
			this.eventConsumer = eventConsumer != null ? eventConsumer : IGNORING_EVENT_CONSUMER;
			return this;
		}

		/**
		 * @param owner the name that marks the files this file system writes as in use, or null for none
		 * @return this builder
		 * @throws IllegalArgumentException if the name is blank
		 */
		public Builder withOwner(String owner) {
			if (owner != null && owner.isBlank()) {
				throw new IllegalArgumentException("Owner must not be blank");
			}
			this.owner = owner;
			return this;
		}

		/**
		 * @return the properties
		 */
		public CryptoFileSystemProperties build() {
			return new CryptoFileSystemProperties(this);
		}
	}
}
