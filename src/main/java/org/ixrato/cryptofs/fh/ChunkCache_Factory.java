package org.ixrato.cryptofs.fh;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

import org.ixrato.cryptofs.CryptoFileSystemStats;

@ScopeMetadata("org.ixrato.cryptofs.fh.OpenFileScoped")
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChunkCache_Factory implements Factory<ChunkCache> {
  private final Provider<ChunkLoader> chunkLoaderProvider;

  private final Provider<ChunkSaver> chunkSaverProvider;

  private final Provider<CryptoFileSystemStats> statsProvider;

  private final Provider<BufferPool> bufferPoolProvider;

  private final Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider;

  public ChunkCache_Factory(Provider<ChunkLoader> chunkLoaderProvider,
      Provider<ChunkSaver> chunkSaverProvider, Provider<CryptoFileSystemStats> statsProvider,
      Provider<BufferPool> bufferPoolProvider,
      Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider) {
    this.chunkLoaderProvider = chunkLoaderProvider;
    this.chunkSaverProvider = chunkSaverProvider;
    this.statsProvider = statsProvider;
    this.bufferPoolProvider = bufferPoolProvider;
    this.exceptionsDuringWriteProvider = exceptionsDuringWriteProvider;
  }

  @Override
  public ChunkCache get() {
    return newInstance(chunkLoaderProvider.get(), chunkSaverProvider.get(), statsProvider.get(), bufferPoolProvider.get(), exceptionsDuringWriteProvider.get());
  }

  public static ChunkCache_Factory create(
      javax.inject.Provider<ChunkLoader> chunkLoaderProvider,
      javax.inject.Provider<ChunkSaver> chunkSaverProvider,
      javax.inject.Provider<CryptoFileSystemStats> statsProvider,
      javax.inject.Provider<BufferPool> bufferPoolProvider,
      javax.inject.Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider) {
    return new ChunkCache_Factory(Providers.asDaggerProvider(chunkLoaderProvider), Providers.asDaggerProvider(chunkSaverProvider), Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(bufferPoolProvider), Providers.asDaggerProvider(exceptionsDuringWriteProvider));
  }

  public static ChunkCache_Factory create(Provider<ChunkLoader> chunkLoaderProvider,
      Provider<ChunkSaver> chunkSaverProvider, Provider<CryptoFileSystemStats> statsProvider,
      Provider<BufferPool> bufferPoolProvider,
      Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider) {
    return new ChunkCache_Factory(chunkLoaderProvider, chunkSaverProvider, statsProvider, bufferPoolProvider, exceptionsDuringWriteProvider);
  }

  public static ChunkCache newInstance(Object chunkLoader, Object chunkSaver,
      CryptoFileSystemStats stats, BufferPool bufferPool,
      ExceptionsDuringWrite exceptionsDuringWrite) {
    return new ChunkCache((ChunkLoader) chunkLoader, (ChunkSaver) chunkSaver, stats, bufferPool, exceptionsDuringWrite);
  }
}
