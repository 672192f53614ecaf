package org.ixrato.cryptofs;

import dagger.Module;
import dagger.Provides;
import jakarta.inject.Singleton;

import java.security.SecureRandom;

/**
 * The provider-wide bindings: the random source of the provider's file systems, and their component.
 */
@Module(subcomponents = CryptoFileSystemComponent.class)
class CryptoFileSystemProviderModule {

	@Provides
	@Singleton
	static SecureRandom provideSecureRandom() {
		return new SecureRandom();
	}
}
