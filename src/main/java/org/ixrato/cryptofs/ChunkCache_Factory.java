/*
 * Builds a ChunkCache for the dependency injection graph. It keeps one Provider for each
 * constructor argument, and each get() asks all three for a value and passes the results to a new
 * ChunkCache. The static methods do the same work without a factory object: provideInstance takes
 * the providers directly, create wraps them into a factory, and newChunkCache builds from objects
 * already in hand.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChunkCache_Factory implements Factory<ChunkCache> {
  private final Provider<ChunkLoader> chunkLoaderProvider;

  private final Provider<ChunkSaver> chunkSaverProvider;

  private final Provider<CryptoFileSystemStats> statsProvider;

  public ChunkCache_Factory(
      Provider<ChunkLoader> chunkLoaderProvider,
      Provider<ChunkSaver> chunkSaverProvider,
      Provider<CryptoFileSystemStats> statsProvider) {
    this.chunkLoaderProvider = chunkLoaderProvider;
    this.chunkSaverProvider = chunkSaverProvider;
    this.statsProvider = statsProvider;
  }

  @Override
  public ChunkCache get() {
    // Delegates so that the instance path and the static path share one construction routine and
    // cannot drift apart.
    return provideInstance(chunkLoaderProvider, chunkSaverProvider, statsProvider);
  }

  public static ChunkCache provideInstance(
      Provider<ChunkLoader> chunkLoaderProvider,
      Provider<ChunkSaver> chunkSaverProvider,
      Provider<CryptoFileSystemStats> statsProvider) {
    return new ChunkCache(
        chunkLoaderProvider.get(), chunkSaverProvider.get(), statsProvider.get());
  }

  public static ChunkCache_Factory create(
      Provider<ChunkLoader> chunkLoaderProvider,
      Provider<ChunkSaver> chunkSaverProvider,
      Provider<CryptoFileSystemStats> statsProvider) {
    return new ChunkCache_Factory(chunkLoaderProvider, chunkSaverProvider, statsProvider);
  }

  public static ChunkCache newChunkCache(
      Object chunkLoader, Object chunkSaver, CryptoFileSystemStats stats) {
    // The Object parameters are cast back, so an argument of the wrong type fails here with
    // ClassCastException rather than at compile time.
    return new ChunkCache((ChunkLoader) chunkLoader, (ChunkSaver) chunkSaver, stats);
  }
}
