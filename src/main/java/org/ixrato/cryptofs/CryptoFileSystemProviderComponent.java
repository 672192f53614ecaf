package org.ixrato.cryptofs;

import dagger.Component;
import jakarta.inject.Singleton;

/**
 * The objects of one {@link CryptoFileSystemProvider}: its open file systems and the copy and move
 * operations between them.
 */
@Singleton
@Component(modules = CryptoFileSystemProviderModule.class)
interface CryptoFileSystemProviderComponent {

	CryptoFileSystems fileSystems();

	CopyOperation copyOperation();

	MoveOperation moveOperation();
}
