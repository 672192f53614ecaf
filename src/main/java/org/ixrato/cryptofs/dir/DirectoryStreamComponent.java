package org.ixrato.cryptofs.dir;

import dagger.BindsInstance;
import dagger.Subcomponent;
import jakarta.inject.Named;

import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.util.function.Consumer;

/**
 * One component per open directory stream. The listed cleartext directory, its directory id, the stream over its
 * ciphertext folder, the caller's filter and the close listener are bound as instances at creation.
 */
@DirectoryStreamScoped
@Subcomponent
public interface DirectoryStreamComponent {

	CryptoDirectoryStream directoryStream();

	@Subcomponent.Factory
	interface Factory {

		/**
		 * @param cleartextPath the listed cleartext directory
		 * @param dirId its directory id, the associated data of its children's names
		 * @param ciphertextDirectoryStream the stream over its ciphertext folder
		 * @param filter the caller's filter, applied to the cleartext paths
		 * @param onClose told when the directory stream is closed
		 */
		DirectoryStreamComponent create(@BindsInstance @Named("cleartextPath") Path cleartextPath,
				@BindsInstance @Named("dirId") String dirId,
				@BindsInstance DirectoryStream<Path> ciphertextDirectoryStream,
				@BindsInstance DirectoryStream.Filter<? super Path> filter,
				@BindsInstance Consumer<CryptoDirectoryStream> onClose);
	}
}
