package org.ixrato.cryptofs.fh;

import dagger.Module;
import dagger.Provides;
import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.ch.ChannelComponent;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The mutable state of an open file that its parts share. Dagger does not process this module (its factories
 * are committed); bindings without a committed factory live in {@link OpenFileStateModule}.
 */
@Module(subcomponents = ChannelComponent.class)
public class OpenCryptoFileModule {

	/**
	 * @return the ciphertext path of the open file, updated when the file is moved
	 */
	@Provides
	@OpenFileScoped
	@CurrentOpenFilePath
	AtomicReference<Path> provideCurrentPath(@OriginalOpenFilePath Path originalPath) {
		return new AtomicReference<>(originalPath);
	}

	/**
	 * @return the cleartext path of the open file, once the file system has set it
	 */
	@Provides
	@OpenFileScoped
	@CurrentOpenFileCleartextPath
	AtomicReference<CryptoPath> provideCurrentCleartextPath() {
		return new AtomicReference<>();
	}

	/**
	 * @return the last-modified time of the ciphertext file, or now for a file that does not exist yet
	 */
	@Provides
	@OpenFileScoped
	@OpenFileModifiedDate
	AtomicReference<Instant> provideLastModifiedDate(@OriginalOpenFilePath Path originalPath) {
		Instant lastModified;
		try {
			lastModified = Files.getLastModifiedTime(originalPath).toInstant();
		} catch (IOException e) {
			// the file is about to be created
			lastModified = Instant.now();
		}
		return new AtomicReference<>(lastModified);
	}

}
