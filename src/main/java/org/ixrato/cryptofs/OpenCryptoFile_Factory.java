/*
 * Builds OpenCryptoFile instances for Dagger out of twelve providers, one for each constructor
 * argument. The constructor and create only store the providers, and nothing is fetched until get
 * is called. get hands them to provideInstance, so each call builds a new OpenCryptoFile from one
 * get on every provider. newOpenCryptoFile skips the providers and takes ready values instead, six
 * of them typed Object and cast back to their package types.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributeView;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

public final class OpenCryptoFile_Factory implements Factory<OpenCryptoFile> {
  private final Provider<Cryptor> cryptorProvider;

  private final Provider<FileChannel> channelProvider;

  private final Provider<FileHeaderLoader> headerLoaderProvider;

  /**
   * Supplies the AtomicLong handed to OpenCryptoFile as its size holder; being atomic and passed
   * by reference, any other holder of the same object sees the same value.
   */
  private final Provider<AtomicLong> sizeProvider;

  private final Provider<CryptoFileChannelFactory> cryptoFileChannelFactoryProvider;

  private final Provider<ChunkCache> chunkCacheProvider;

  /**
   * Despite the field name, this supplies an OpenCryptoFiles, which is passed as the seventh
   * constructor argument.
   */
  private final Provider<OpenCryptoFiles> openCryptoFileFactoryProvider;

  private final Provider<CryptoFileSystemStats> statsProvider;

  private final Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider;

  private final Provider<FinallyUtil> finallyUtilProvider;

  /**
   * Two levels of indirection: get on this provider yields a Supplier, and that Supplier itself is
   * what OpenCryptoFile receives, so no view is obtained here.
   */
  private final Provider<Supplier<BasicFileAttributeView>> attrViewProvider;

  /**
   * OpenCryptoFile gets the AtomicReference object itself rather than a Path, so a path set later
   * on that same reference is visible to it.
   */
  private final Provider<AtomicReference<Path>> currentFilePathProvider;

  public OpenCryptoFile_Factory(
      Provider<Cryptor> cryptorProvider,
      Provider<FileChannel> channelProvider,
      Provider<FileHeaderLoader> headerLoaderProvider,
      Provider<AtomicLong> sizeProvider,
      Provider<CryptoFileChannelFactory> cryptoFileChannelFactoryProvider,
      Provider<ChunkCache> chunkCacheProvider,
      Provider<OpenCryptoFiles> openCryptoFileFactoryProvider,
      Provider<CryptoFileSystemStats> statsProvider,
      Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider,
      Provider<FinallyUtil> finallyUtilProvider,
      Provider<Supplier<BasicFileAttributeView>> attrViewProvider,
      Provider<AtomicReference<Path>> currentFilePathProvider) {
    // Only stores the providers with no null checks; a null provider shows up as a
    // NullPointerException when get is first called, not here.
    this.cryptorProvider = cryptorProvider;
    this.channelProvider = channelProvider;
    this.headerLoaderProvider = headerLoaderProvider;
    this.sizeProvider = sizeProvider;
    this.cryptoFileChannelFactoryProvider = cryptoFileChannelFactoryProvider;
    this.chunkCacheProvider = chunkCacheProvider;
    this.openCryptoFileFactoryProvider = openCryptoFileFactoryProvider;
    this.statsProvider = statsProvider;
    this.exceptionsDuringWriteProvider = exceptionsDuringWriteProvider;
    this.finallyUtilProvider = finallyUtilProvider;
    this.attrViewProvider = attrViewProvider;
    this.currentFilePathProvider = currentFilePathProvider;
  }

  @Override
  public OpenCryptoFile get() {
    // No caching, so each call yields a distinct OpenCryptoFile.
    return provideInstance(
        cryptorProvider,
        channelProvider,
        headerLoaderProvider,
        sizeProvider,
        cryptoFileChannelFactoryProvider,
        chunkCacheProvider,
        openCryptoFileFactoryProvider,
        statsProvider,
        exceptionsDuringWriteProvider,
        finallyUtilProvider,
        attrViewProvider,
        currentFilePathProvider);
  }

  public static OpenCryptoFile provideInstance(
      Provider<Cryptor> cryptorProvider,
      Provider<FileChannel> channelProvider,
      Provider<FileHeaderLoader> headerLoaderProvider,
      Provider<AtomicLong> sizeProvider,
      Provider<CryptoFileChannelFactory> cryptoFileChannelFactoryProvider,
      Provider<ChunkCache> chunkCacheProvider,
      Provider<OpenCryptoFiles> openCryptoFileFactoryProvider,
      Provider<CryptoFileSystemStats> statsProvider,
      Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider,
      Provider<FinallyUtil> finallyUtilProvider,
      Provider<Supplier<BasicFileAttributeView>> attrViewProvider,
      Provider<AtomicReference<Path>> currentFilePathProvider) {
    // Arguments are evaluated left to right, so the providers are asked in the order listed; if
    // any get throws, later providers are not called and nothing is built.
    return new OpenCryptoFile(
        cryptorProvider.get(),
        channelProvider.get(),
        headerLoaderProvider.get(),
        sizeProvider.get(),
        cryptoFileChannelFactoryProvider.get(),
        chunkCacheProvider.get(),
        openCryptoFileFactoryProvider.get(),
        statsProvider.get(),
        exceptionsDuringWriteProvider.get(),
        finallyUtilProvider.get(),
        attrViewProvider.get(),
        currentFilePathProvider.get());
  }

  /**
   * Same result as calling the constructor directly.
   */
  public static OpenCryptoFile_Factory create(
      Provider<Cryptor> cryptorProvider,
      Provider<FileChannel> channelProvider,
      Provider<FileHeaderLoader> headerLoaderProvider,
      Provider<AtomicLong> sizeProvider,
      Provider<CryptoFileChannelFactory> cryptoFileChannelFactoryProvider,
      Provider<ChunkCache> chunkCacheProvider,
      Provider<OpenCryptoFiles> openCryptoFileFactoryProvider,
      Provider<CryptoFileSystemStats> statsProvider,
      Provider<ExceptionsDuringWrite> exceptionsDuringWriteProvider,
      Provider<FinallyUtil> finallyUtilProvider,
      Provider<Supplier<BasicFileAttributeView>> attrViewProvider,
      Provider<AtomicReference<Path>> currentFilePathProvider) {
    return new OpenCryptoFile_Factory(
        cryptorProvider,
        channelProvider,
        headerLoaderProvider,
        sizeProvider,
        cryptoFileChannelFactoryProvider,
        chunkCacheProvider,
        openCryptoFileFactoryProvider,
        statsProvider,
        exceptionsDuringWriteProvider,
        finallyUtilProvider,
        attrViewProvider,
        currentFilePathProvider);
  }

  /**
   * Builds without providers from values the caller already has; passing an object of the wrong
   * type for an Object parameter fails with a ClassCastException, while null passes the cast
   * unchanged.
   */
  public static OpenCryptoFile newOpenCryptoFile(
      Cryptor cryptor,
      FileChannel channel,
      Object headerLoader,
      AtomicLong size,
      Object cryptoFileChannelFactory,
      Object chunkCache,
      Object openCryptoFileFactory,
      CryptoFileSystemStats stats,
      Object exceptionsDuringWrite,
      Object finallyUtil,
      Supplier<BasicFileAttributeView> attrViewProvider,
      AtomicReference<Path> currentFilePath) {
    return new OpenCryptoFile(
        cryptor,
        channel,
        (FileHeaderLoader) headerLoader,
        size,
        (CryptoFileChannelFactory) cryptoFileChannelFactory,
        (ChunkCache) chunkCache,
        (OpenCryptoFiles) openCryptoFileFactory,
        stats,
        (ExceptionsDuringWrite) exceptionsDuringWrite,
        (FinallyUtil) finallyUtil,
        attrViewProvider,
        currentFilePath);
  }
}
