package org.ixrato.cryptofs;

import dagger.BindsInstance;
import dagger.Subcomponent;
import org.ixrato.cryptolib.api.Cryptor;

import java.nio.file.Path;

/**
 * The objects of one open vault, built by {@link CryptoFileSystems} once the vault's keys are loaded.
 */
@CryptoFileSystemScoped
@Subcomponent(modules = CryptoFileSystemModule.class)
public interface CryptoFileSystemComponent {

	CryptoFileSystemImpl cryptoFileSystem();

	@Subcomponent.Factory
	interface Factory {

		CryptoFileSystemComponent create(@BindsInstance Cryptor cryptor, //
										 @BindsInstance VaultConfig vaultConfig, //
										 @BindsInstance CryptoFileSystemProvider provider, //
										 @BindsInstance @PathToVault Path pathToVault, //
										 @BindsInstance CryptoFileSystemProperties properties);
	}
}
