/*
 * Assembles ChunkSaver instances from six providers, covering the cipher, the file channel, the
 * header loader, the write-error holder, a size counter and the statistics. get() passes the
 * stored providers to provideInstance, which asks each one once and calls the ChunkSaver
 * constructor with the results. create turns a set of providers into a factory. newChunkSaver
 * accepts ready values and casts the two passed as Object.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

public final class ChunkSaver_Factory implements Factory<ChunkSaver> {
  private final Provider<Cryptor> cryptorProvider;

  private final Provider<FileChannel> channelProvider;

  private final Provider<FileHeaderLoader> headerLoaderProvider;

  private final Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider;

  /**
   * The AtomicLong the provider returns is passed to ChunkSaver as the same reference; this
   * factory makes no counter of its own. Whoever else receives that object from the graph sees the
   * same value.
   */
  private final Provider<AtomicLong> sizeProvider;

  private final Provider<CryptoFileSystemStats> statsProvider;

  public ChunkSaver_Factory(
      Provider<Cryptor> cryptorProvider,
      Provider<FileChannel> channelProvider,
      Provider<FileHeaderLoader> headerLoaderProvider,
      Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider,
      Provider<AtomicLong> sizeProvider,
      Provider<CryptoFileSystemStats> statsProvider) {
    this.cryptorProvider = cryptorProvider;
    this.channelProvider = channelProvider;
    this.headerLoaderProvider = headerLoaderProvider;
    this.exceptionsDuringWriteProvider = exceptionsDuringWriteProvider;
    this.sizeProvider = sizeProvider;
    this.statsProvider = statsProvider;
  }

  @Override
  public ChunkSaver get() {
    // Each call yields a fresh ChunkSaver, because nothing here keeps a previous instance.
    return provideInstance(
        cryptorProvider,
        channelProvider,
        headerLoaderProvider,
        exceptionsDuringWriteProvider,
        sizeProvider,
        statsProvider);
  }

  public static ChunkSaver provideInstance(
      Provider<Cryptor> cryptorProvider,
      Provider<FileChannel> channelProvider,
      Provider<FileHeaderLoader> headerLoaderProvider,
      Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider,
      Provider<AtomicLong> sizeProvider,
      Provider<CryptoFileSystemStats> statsProvider) {
    // Arguments are read in declaration order, cryptor first and stats last. A failing provider
    // stops construction before the remaining providers run.
    return new ChunkSaver(
        cryptorProvider.get(),
        channelProvider.get(),
        headerLoaderProvider.get(),
        exceptionsDuringWriteProvider.get(),
        sizeProvider.get(),
        statsProvider.get());
  }

  public static ChunkSaver_Factory create(
      Provider<Cryptor> cryptorProvider,
      Provider<FileChannel> channelProvider,
      Provider<FileHeaderLoader> headerLoaderProvider,
      Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider,
      Provider<AtomicLong> sizeProvider,
      Provider<CryptoFileSystemStats> statsProvider) {
    return new ChunkSaver_Factory(
        cryptorProvider,
        channelProvider,
        headerLoaderProvider,
        exceptionsDuringWriteProvider,
        sizeProvider,
        statsProvider);
  }

  public static ChunkSaver newChunkSaver(
      Cryptor cryptor,
      FileChannel channel,
      Object headerLoader,
      Object exceptionsDuringWrite,
      AtomicLong size,
      CryptoFileSystemStats stats) {
    // Only headerLoader and exceptionsDuringWrite are cast, so a wrong object in either position
    // throws ClassCastException. Cryptor, channel, size and stats are checked by their declared
    // types.
    return new ChunkSaver(
        cryptor,
        channel,
        (FileHeaderLoader) headerLoader,
        (ExceptionsDuringWrite) exceptionsDuringWrite,
        size,
        stats);
  }
}
