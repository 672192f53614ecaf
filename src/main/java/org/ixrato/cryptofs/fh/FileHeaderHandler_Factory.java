/*
 * Builds FileHeaderHandler instances for Dagger from three providers, one each for the chunk I/O,
 * the cryptor and a shared path reference. The instance method resolves all three on each call,
 * while the static helpers either wrap providers into a factory or construct a handler directly
 * from ready values.
 */
package org.ixrato.cryptofs.fh;

import dagger.internal.Factory;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

public final class FileHeaderHandler_Factory implements Factory<FileHeaderHandler> {
  private final Provider<ChunkIO> ciphertextProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<AtomicReference<Path>> pathProvider;

  public FileHeaderHandler_Factory(
      Provider<ChunkIO> ciphertextProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<AtomicReference<Path>> pathProvider) {
    this.ciphertextProvider = ciphertextProvider;
    this.cryptorProvider = cryptorProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public FileHeaderHandler get() {
    // Each call asks every provider again, so whether handlers share dependencies depends on those
    // providers' scoping.
    return new FileHeaderHandler(ciphertextProvider.get(), cryptorProvider.get(), pathProvider.get());
  }

  public static FileHeaderHandler_Factory create(
      Provider<ChunkIO> ciphertextProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<AtomicReference<Path>> pathProvider) {
    // Only stores the providers; nothing is resolved until get is called.
    return new FileHeaderHandler_Factory(ciphertextProvider, cryptorProvider, pathProvider);
  }

  public static FileHeaderHandler newInstance(
      Object ciphertext, Cryptor cryptor, AtomicReference<Path> path) {
    // The Object parameter is cast to ChunkIO, so any other argument type fails here with
    // ClassCastException.
    return new FileHeaderHandler((ChunkIO) ciphertext, cryptor, path);
  }
}
