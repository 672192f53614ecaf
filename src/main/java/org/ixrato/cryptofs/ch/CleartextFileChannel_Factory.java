/*
 * Builds a CleartextFileChannel from sixteen dependencies, each reached through its own Provider.
 * The create methods collect the providers and the constructor only stores them, so nothing is
 * looked up until get() runs. get() then asks every provider for one value in constructor order
 * and hands them to newInstance, which calls the CleartextFileChannel constructor. The ciphertext
 * FileChannel, the open options and the close listener have the types that
 * ChannelComponent.Factory.create binds as instances. The class keeps no state beyond the
 * providers, so whether locks, caches or the atomic size, date and path holders are shared between
 * channels depends only on the providers supplied.
 */
package org.ixrato.cryptofs.ch;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.function.Consumer;

import org.ixrato.cryptofs.CryptoFileSystemStats;
import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.EffectiveOpenOptions;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptofs.fh.BufferPool;
import org.ixrato.cryptofs.fh.ChunkCache;
import org.ixrato.cryptofs.fh.ExceptionsDuringWrite;
import org.ixrato.cryptofs.fh.FileHeaderHolder;
import org.ixrato.cryptofs.inuse.InUseManager;
import org.ixrato.cryptolib.api.Cryptor;

/**
 * The scope and qualifier names are kept only as metadata strings: this factory caches nothing,
 * and the qualifier names mark some constructor parameters so that values of the same type can
 * come from distinct bindings.
 */
@ScopeMetadata("org.ixrato.cryptofs.ch.ChannelScoped")
@QualifierMetadata({
    "org.ixrato.cryptofs.fh.OpenFileSize",
    "org.ixrato.cryptofs.fh.OpenFileModifiedDate",
    "org.ixrato.cryptofs.fh.CurrentOpenFilePath",
    "org.ixrato.cryptofs.fh.CurrentOpenFileCleartextPath"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CleartextFileChannel_Factory implements Factory<CleartextFileChannel> {
  // Same type as the ciphertextFileChannel instance that ChannelComponent.Factory.create binds.
  private final Provider<FileChannel> ciphertextFileChannelProvider;

  private final Provider<FileHeaderHolder> fileHeaderHolderProvider;

  private final Provider<ReadWriteLock> readWriteLockProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<ChunkCache> chunkCacheProvider;

  private final Provider<BufferPool> bufferPoolProvider;

  // Same type as the options instance that ChannelComponent.Factory.create binds.
  private final Provider<EffectiveOpenOptions> optionsProvider;

  // If this provider hands the same AtomicLong to several channels, an update made through one
  // channel is seen by all of them; if it returns a new one per call, each channel gets its own.
  private final Provider<AtomicLong> fileSizeProvider;

  // This and the next two AtomicReference holders follow the same rule as the AtomicLong: only the
  // provider decides whether channels share them.
  private final Provider<AtomicReference<Instant>> lastModifiedProvider;

  private final Provider<AtomicReference<Path>> currentPathProvider;

  private final Provider<AtomicReference<CryptoPath>> currentCleartextPathProvider;

  private final Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider;

  // Same type as the closeListener instance that ChannelComponent.Factory.create binds.
  private final Provider<Consumer<FileChannel>> closeListenerProvider;

  private final Provider<Consumer<FilesystemEvent>> eventConsumerProvider;

  private final Provider<CryptoFileSystemStats> statsProvider;

  private final Provider<InUseManager> inUseManagerProvider;

  // Only assigns fields and calls no provider, so a null or failing provider goes unnoticed here
  // and first fails when get() calls it, for a null one with a NullPointerException.
  public CleartextFileChannel_Factory(Provider<FileChannel> ciphertextFileChannelProvider,
      Provider<FileHeaderHolder> fileHeaderHolderProvider,
      Provider<ReadWriteLock> readWriteLockProvider, Provider<Cryptor> cryptorProvider,
      Provider<ChunkCache> chunkCacheProvider, Provider<BufferPool> bufferPoolProvider,
      Provider<EffectiveOpenOptions> optionsProvider, Provider<AtomicLong> fileSizeProvider,
      Provider<AtomicReference<Instant>> lastModifiedProvider,
      Provider<AtomicReference<Path>> currentPathProvider,
      Provider<AtomicReference<CryptoPath>> currentCleartextPathProvider,
      Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider,
      Provider<Consumer<FileChannel>> closeListenerProvider,
      Provider<Consumer<FilesystemEvent>> eventConsumerProvider,
      Provider<CryptoFileSystemStats> statsProvider, Provider<InUseManager> inUseManagerProvider) {
    this.ciphertextFileChannelProvider = ciphertextFileChannelProvider;
    this.fileHeaderHolderProvider = fileHeaderHolderProvider;
    this.readWriteLockProvider = readWriteLockProvider;
    this.cryptorProvider = cryptorProvider;
    this.chunkCacheProvider = chunkCacheProvider;
    this.bufferPoolProvider = bufferPoolProvider;
    this.optionsProvider = optionsProvider;
    this.fileSizeProvider = fileSizeProvider;
    this.lastModifiedProvider = lastModifiedProvider;
    this.currentPathProvider = currentPathProvider;
    this.currentCleartextPathProvider = currentCleartextPathProvider;
    this.exceptionsDuringWriteProvider = exceptionsDuringWriteProvider;
    this.closeListenerProvider = closeListenerProvider;
    this.eventConsumerProvider = eventConsumerProvider;
    this.statsProvider = statsProvider;
    this.inUseManagerProvider = inUseManagerProvider;
  }

  @Override
  public CleartextFileChannel get() {
    // Arguments are evaluated left to right, so the providers run in constructor order; each call
    // yields a new channel, and if one provider throws, the later ones are not called and no
    // channel is built.
    return newInstance(ciphertextFileChannelProvider.get(), fileHeaderHolderProvider.get(), readWriteLockProvider.get(), cryptorProvider.get(), chunkCacheProvider.get(), bufferPoolProvider.get(), optionsProvider.get(), fileSizeProvider.get(), lastModifiedProvider.get(), currentPathProvider.get(), currentCleartextPathProvider.get(), exceptionsDuringWriteProvider.get(), closeListenerProvider.get(), eventConsumerProvider.get(), statsProvider.get(), inUseManagerProvider.get());
  }

  // Wraps each javax.inject provider with Providers.asDaggerProvider so it fits the fields' type;
  // the arguments must keep the constructor's order, since each position feeds one fixed
  // parameter.
  public static CleartextFileChannel_Factory create(
      javax.inject.Provider<FileChannel> ciphertextFileChannelProvider,
      javax.inject.Provider<FileHeaderHolder> fileHeaderHolderProvider,
      javax.inject.Provider<ReadWriteLock> readWriteLockProvider,
      javax.inject.Provider<Cryptor> cryptorProvider,
      javax.inject.Provider<ChunkCache> chunkCacheProvider,
      javax.inject.Provider<BufferPool> bufferPoolProvider,
      javax.inject.Provider<EffectiveOpenOptions> optionsProvider,
      javax.inject.Provider<AtomicLong> fileSizeProvider,
      javax.inject.Provider<AtomicReference<Instant>> lastModifiedProvider,
      javax.inject.Provider<AtomicReference<Path>> currentPathProvider,
      javax.inject.Provider<AtomicReference<CryptoPath>> currentCleartextPathProvider,
      javax.inject.Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider,
      javax.inject.Provider<Consumer<FileChannel>> closeListenerProvider,
      javax.inject.Provider<Consumer<FilesystemEvent>> eventConsumerProvider,
      javax.inject.Provider<CryptoFileSystemStats> statsProvider,
      javax.inject.Provider<InUseManager> inUseManagerProvider) {
    return new CleartextFileChannel_Factory(Providers.asDaggerProvider(ciphertextFileChannelProvider), Providers.asDaggerProvider(fileHeaderHolderProvider), Providers.asDaggerProvider(readWriteLockProvider), Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(chunkCacheProvider), Providers.asDaggerProvider(bufferPoolProvider), Providers.asDaggerProvider(optionsProvider), Providers.asDaggerProvider(fileSizeProvider), Providers.asDaggerProvider(lastModifiedProvider), Providers.asDaggerProvider(currentPathProvider), Providers.asDaggerProvider(currentCleartextPathProvider), Providers.asDaggerProvider(exceptionsDuringWriteProvider), Providers.asDaggerProvider(closeListenerProvider), Providers.asDaggerProvider(eventConsumerProvider), Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(inUseManagerProvider));
  }

  // Takes providers that already have the dagger.internal type, so they reach the constructor
  // unchanged.
  public static CleartextFileChannel_Factory create(
      Provider<FileChannel> ciphertextFileChannelProvider,
      Provider<FileHeaderHolder> fileHeaderHolderProvider,
      Provider<ReadWriteLock> readWriteLockProvider, Provider<Cryptor> cryptorProvider,
      Provider<ChunkCache> chunkCacheProvider, Provider<BufferPool> bufferPoolProvider,
      Provider<EffectiveOpenOptions> optionsProvider, Provider<AtomicLong> fileSizeProvider,
      Provider<AtomicReference<Instant>> lastModifiedProvider,
      Provider<AtomicReference<Path>> currentPathProvider,
      Provider<AtomicReference<CryptoPath>> currentCleartextPathProvider,
      Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider,
      Provider<Consumer<FileChannel>> closeListenerProvider,
      Provider<Consumer<FilesystemEvent>> eventConsumerProvider,
      Provider<CryptoFileSystemStats> statsProvider, Provider<InUseManager> inUseManagerProvider) {
    return new CleartextFileChannel_Factory(ciphertextFileChannelProvider, fileHeaderHolderProvider, readWriteLockProvider, cryptorProvider, chunkCacheProvider, bufferPoolProvider, optionsProvider, fileSizeProvider, lastModifiedProvider, currentPathProvider, currentCleartextPathProvider, exceptionsDuringWriteProvider, closeListenerProvider, eventConsumerProvider, statsProvider, inUseManagerProvider);
  }

  // Takes ready values instead of providers, in the same order as the CleartextFileChannel
  // constructor, and passes them straight through, so get() and a direct caller build a channel
  // the same way.
  public static CleartextFileChannel newInstance(FileChannel ciphertextFileChannel,
      FileHeaderHolder fileHeaderHolder, ReadWriteLock readWriteLock, Cryptor cryptor,
      ChunkCache chunkCache, BufferPool bufferPool, EffectiveOpenOptions options,
      AtomicLong fileSize, AtomicReference<Instant> lastModified, AtomicReference<Path> currentPath,
      AtomicReference<CryptoPath> currentCleartextPath, ExceptionsDuringWrite exceptionsDuringWrite,
      Consumer<FileChannel> closeListener, Consumer<FilesystemEvent> eventConsumer,
      CryptoFileSystemStats stats, InUseManager inUseManager) {
    return new CleartextFileChannel(ciphertextFileChannel, fileHeaderHolder, readWriteLock, cryptor, chunkCache, bufferPool, options, fileSize, lastModified, currentPath, currentCleartextPath, exceptionsDuringWrite, closeListener, eventConsumer, stats, inUseManager);
  }
}
