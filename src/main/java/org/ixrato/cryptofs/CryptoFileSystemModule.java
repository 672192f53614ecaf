package org.ixrato.cryptofs;

import dagger.Module;
import dagger.Provides;
import org.ixrato.cryptofs.attr.AttributeComponent;
import org.ixrato.cryptofs.attr.AttributeViewComponent;
import org.ixrato.cryptofs.dir.DirectoryStreamComponent;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptofs.fh.OpenCryptoFileComponent;
import org.ixrato.cryptofs.inuse.InUseManager;
import org.ixrato.cryptofs.inuse.RealInUseManager;
import org.ixrato.cryptofs.inuse.StubInUseManager;
import org.ixrato.cryptolib.api.Cryptor;

import javax.inject.Named;
import java.io.IOException;
import java.nio.file.FileStore;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * The bindings of an open vault that are not constructor-injected. Dagger does not process this
 * module (pom.xml keeps it off the compiler's source list): it calls the committed factories of
 * its four provide methods, so the module holds only these.
 */
@Module(subcomponents = {AttributeComponent.class, AttributeViewComponent.class, DirectoryStreamComponent.class, OpenCryptoFileComponent.class})
class CryptoFileSystemModule {

	/**
	 * @return the file store that holds the vault, empty if it can not be determined
	 */
	@Provides
	@CryptoFileSystemScoped
	Optional<FileStore> provideNativeFileStore(@PathToVault Path pathToVault) {
		try {
			return Optional.of(Files.getFileStore(pathToVault));
		} catch (IOException e) {
			return Optional.empty();
		}
	}

	/**
	 * @return the owner that marks the files this file system writes as in use
	 */
	@Provides
	@CryptoFileSystemScoped
	@Named("fsOwner")
	Optional<String> provideFsOwner(CryptoFileSystemProperties fsProps) {
		return fsProps.owner();
	}

	/**
	 * A read-only file system writes nothing, so it neither marks files nor needs to check marks.
	 *
	 * @return a manager writing in-use markers where an owner is set, one doing nothing otherwise
	 */
	@Provides
	@CryptoFileSystemScoped
	InUseManager provideInUseManager(CryptoFileSystemProperties fsProps, @Named("fsOwner") Optional<String> fsOwner, Cryptor cryptor) {
		if (fsOwner.isPresent() && !fsProps.readonly()) {
			return new RealInUseManager(fsOwner.get(), cryptor);
		} else {
			return new StubInUseManager();
		}
	}

	@Provides
	@CryptoFileSystemScoped
	Consumer<FilesystemEvent> provideFilesystemEventConsumer(CryptoFileSystemProperties fsProps) {
		return fsProps.filesystemEventConsumer();
	}
}
