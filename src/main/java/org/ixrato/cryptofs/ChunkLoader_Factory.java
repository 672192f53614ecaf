/*
 * Supplies ChunkLoader instances from four providers: a Cryptor, a FileChannel, a FileHeaderLoader
 * and the shared statistics object. get() calls provideInstance, which asks each provider once and
 * hands the four values to the ChunkLoader constructor. create builds the factory from providers,
 * and newChunkLoader skips providers and takes the values directly.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import java.nio.channels.FileChannel;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

public final class ChunkLoader_Factory implements Factory<ChunkLoader> {
  private final Provider<Cryptor> cryptorProvider;

  private final Provider<FileChannel> channelProvider;

  private final Provider<FileHeaderLoader> headerLoaderProvider;

  private final Provider<CryptoFileSystemStats> statsProvider;

  public ChunkLoader_Factory(
      Provider<Cryptor> cryptorProvider,
      Provider<FileChannel> channelProvider,
      Provider<FileHeaderLoader> headerLoaderProvider,
      Provider<CryptoFileSystemStats> statsProvider) {
    this.cryptorProvider = cryptorProvider;
    this.channelProvider = channelProvider;
    this.headerLoaderProvider = headerLoaderProvider;
    this.statsProvider = statsProvider;
  }

  @Override
  public ChunkLoader get() {
    // No instance is cached here, so each call asks the providers again and returns a new
    // ChunkLoader.
    return provideInstance(cryptorProvider, channelProvider, headerLoaderProvider, statsProvider);
  }

  public static ChunkLoader provideInstance(
      Provider<Cryptor> cryptorProvider,
      Provider<FileChannel> channelProvider,
      Provider<FileHeaderLoader> headerLoaderProvider,
      Provider<CryptoFileSystemStats> statsProvider) {
    // Java evaluates arguments left to right, so the cryptor provider is asked first and the stats
    // provider last. If one provider throws, the providers after it are never called.
    return new ChunkLoader(
        cryptorProvider.get(),
        channelProvider.get(),
        headerLoaderProvider.get(),
        statsProvider.get());
  }

  public static ChunkLoader_Factory create(
      Provider<Cryptor> cryptorProvider,
      Provider<FileChannel> channelProvider,
      Provider<FileHeaderLoader> headerLoaderProvider,
      Provider<CryptoFileSystemStats> statsProvider) {
    return new ChunkLoader_Factory(
        cryptorProvider, channelProvider, headerLoaderProvider, statsProvider);
  }

  public static ChunkLoader newChunkLoader(
      Cryptor cryptor,
      FileChannel channel,
      Object headerLoader,
      CryptoFileSystemStats stats) {
    // Only the header loader arrives as Object and is cast; the other three parameters are already
    // typed.
    return new ChunkLoader(cryptor, channel, (FileHeaderLoader) headerLoader, stats);
  }
}
