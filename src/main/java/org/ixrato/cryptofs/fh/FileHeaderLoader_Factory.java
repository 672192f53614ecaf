/*
 * Builds FileHeaderLoader objects for Dagger. The factory is built from providers for a ChunkIO, a
 * Cryptor and a path holder, and each get call combines their values into a loader. newInstance
 * skips the providers and takes the values directly.
 */
package org.ixrato.cryptofs.fh;

import dagger.internal.Factory;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class FileHeaderLoader_Factory implements Factory<FileHeaderLoader> {

	private final Provider<ChunkIO> ciphertextProvider;
	private final Provider<Cryptor> cryptorProvider;
	private final Provider<AtomicReference<Path>> pathProvider;

	public FileHeaderLoader_Factory(Provider<ChunkIO> ciphertextProvider, Provider<Cryptor> cryptorProvider, Provider<AtomicReference<Path>> pathProvider) {
		this.ciphertextProvider = ciphertextProvider;
		this.cryptorProvider = cryptorProvider;
		this.pathProvider = pathProvider;
	}

	@Override
	public FileHeaderLoader get() {
		// Each call queries all three providers in constructor-argument order and returns a new
		// loader, so no loader is reused here.
		return new FileHeaderLoader(ciphertextProvider.get(), cryptorProvider.get(), pathProvider.get());
	}

	public static FileHeaderLoader_Factory create(Provider<ChunkIO> ciphertextProvider, Provider<Cryptor> cryptorProvider, Provider<AtomicReference<Path>> pathProvider) {
		return new FileHeaderLoader_Factory(ciphertextProvider, cryptorProvider, pathProvider);
	}

	public static FileHeaderLoader newInstance(Object ciphertext, Cryptor cryptor, AtomicReference<Path> path) {
		// The untyped first argument is cast to ChunkIO, so any other type fails with
		// ClassCastException.
		return new FileHeaderLoader((ChunkIO) ciphertext, cryptor, path);
	}
}
