package org.ixrato.cryptofs.fh;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

import org.ixrato.cryptofs.CryptoFileSystemStats;
import org.ixrato.cryptolib.api.Cryptor;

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
public final class ChunkSaver_Factory implements Factory<ChunkSaver> {
  private final Provider<Cryptor> cryptorProvider;

  private final Provider<ChunkIO> ciphertextProvider;

  private final Provider<FileHeaderHolder> headerHolderProvider;

  private final Provider<CryptoFileSystemStats> statsProvider;

  private final Provider<BufferPool> bufferPoolProvider;

  public ChunkSaver_Factory(Provider<Cryptor> cryptorProvider, Provider<ChunkIO> ciphertextProvider,
      Provider<FileHeaderHolder> headerHolderProvider, Provider<CryptoFileSystemStats> statsProvider,
      Provider<BufferPool> bufferPoolProvider) {
    this.cryptorProvider = cryptorProvider;
    this.ciphertextProvider = ciphertextProvider;
    this.headerHolderProvider = headerHolderProvider;
    this.statsProvider = statsProvider;
    this.bufferPoolProvider = bufferPoolProvider;
  }

  @Override
  public ChunkSaver get() {
    return newInstance(cryptorProvider.get(), ciphertextProvider.get(), headerHolderProvider.get(), statsProvider.get(), bufferPoolProvider.get());
  }

  public static ChunkSaver_Factory create(javax.inject.Provider<Cryptor> cryptorProvider,
      javax.inject.Provider<ChunkIO> ciphertextProvider,
      javax.inject.Provider<FileHeaderHolder> headerHolderProvider,
      javax.inject.Provider<CryptoFileSystemStats> statsProvider,
      javax.inject.Provider<BufferPool> bufferPoolProvider) {
    return new ChunkSaver_Factory(Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(ciphertextProvider), Providers.asDaggerProvider(headerHolderProvider), Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(bufferPoolProvider));
  }

  public static ChunkSaver_Factory create(Provider<Cryptor> cryptorProvider,
      Provider<ChunkIO> ciphertextProvider, Provider<FileHeaderHolder> headerHolderProvider,
      Provider<CryptoFileSystemStats> statsProvider, Provider<BufferPool> bufferPoolProvider) {
    return new ChunkSaver_Factory(cryptorProvider, ciphertextProvider, headerHolderProvider, statsProvider, bufferPoolProvider);
  }

  public static ChunkSaver newInstance(Cryptor cryptor, Object ciphertext,
      FileHeaderHolder headerHolder, CryptoFileSystemStats stats, BufferPool bufferPool) {
    return new ChunkSaver(cryptor, (ChunkIO) ciphertext, headerHolder, stats, bufferPool);
  }
}
