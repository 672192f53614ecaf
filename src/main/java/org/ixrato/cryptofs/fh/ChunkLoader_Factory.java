package org.ixrato.cryptofs.fh;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import org.ixrato.cryptofs.CryptoFileSystemStats;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptolib.api.Cryptor;

@ScopeMetadata("org.ixrato.cryptofs.fh.OpenFileScoped")
@QualifierMetadata("org.ixrato.cryptofs.fh.CurrentOpenFilePath")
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
public final class ChunkLoader_Factory implements Factory<ChunkLoader> {
  private final Provider<Consumer<FilesystemEvent>> eventConsumerProvider;

  private final Provider<AtomicReference<Path>> pathProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<ChunkIO> ciphertextProvider;

  private final Provider<FileHeaderHolder> headerHolderProvider;

  private final Provider<CryptoFileSystemStats> statsProvider;

  private final Provider<BufferPool> bufferPoolProvider;

  public ChunkLoader_Factory(Provider<Consumer<FilesystemEvent>> eventConsumerProvider,
      Provider<AtomicReference<Path>> pathProvider, Provider<Cryptor> cryptorProvider,
      Provider<ChunkIO> ciphertextProvider, Provider<FileHeaderHolder> headerHolderProvider,
      Provider<CryptoFileSystemStats> statsProvider, Provider<BufferPool> bufferPoolProvider) {
    this.eventConsumerProvider = eventConsumerProvider;
    this.pathProvider = pathProvider;
    this.cryptorProvider = cryptorProvider;
    this.ciphertextProvider = ciphertextProvider;
    this.headerHolderProvider = headerHolderProvider;
    this.statsProvider = statsProvider;
    this.bufferPoolProvider = bufferPoolProvider;
  }

  @Override
  public ChunkLoader get() {
    return newInstance(eventConsumerProvider.get(), pathProvider.get(), cryptorProvider.get(), ciphertextProvider.get(), headerHolderProvider.get(), statsProvider.get(), bufferPoolProvider.get());
  }

  public static ChunkLoader_Factory create(
      javax.inject.Provider<Consumer<FilesystemEvent>> eventConsumerProvider,
      javax.inject.Provider<AtomicReference<Path>> pathProvider,
      javax.inject.Provider<Cryptor> cryptorProvider,
      javax.inject.Provider<ChunkIO> ciphertextProvider,
      javax.inject.Provider<FileHeaderHolder> headerHolderProvider,
      javax.inject.Provider<CryptoFileSystemStats> statsProvider,
      javax.inject.Provider<BufferPool> bufferPoolProvider) {
    return new ChunkLoader_Factory(Providers.asDaggerProvider(eventConsumerProvider), Providers.asDaggerProvider(pathProvider), Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(ciphertextProvider), Providers.asDaggerProvider(headerHolderProvider), Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(bufferPoolProvider));
  }

  public static ChunkLoader_Factory create(Provider<Consumer<FilesystemEvent>> eventConsumerProvider,
      Provider<AtomicReference<Path>> pathProvider, Provider<Cryptor> cryptorProvider,
      Provider<ChunkIO> ciphertextProvider, Provider<FileHeaderHolder> headerHolderProvider,
      Provider<CryptoFileSystemStats> statsProvider, Provider<BufferPool> bufferPoolProvider) {
    return new ChunkLoader_Factory(eventConsumerProvider, pathProvider, cryptorProvider, ciphertextProvider, headerHolderProvider, statsProvider, bufferPoolProvider);
  }

  public static ChunkLoader newInstance(Consumer<FilesystemEvent> eventConsumer,
      AtomicReference<Path> path, Cryptor cryptor, Object ciphertext,
      FileHeaderHolder headerHolder, CryptoFileSystemStats stats, BufferPool bufferPool) {
    return new ChunkLoader(eventConsumer, path, cryptor, (ChunkIO) ciphertext, headerHolder, stats, bufferPool);
  }
}
