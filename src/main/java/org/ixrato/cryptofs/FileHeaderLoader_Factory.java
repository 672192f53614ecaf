/*
 * Builds a FileHeaderLoader from four injected values: the file channel, the Cryptor, the
 * effective open options and a mutable reference to the file's path. get passes the providers to
 * provideInstance, which resolves each one once and constructs a new loader. No loader is cached
 * here. newFileHeaderLoader takes the values directly, with the options parameter typed as Object.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import java.nio.channels.FileChannel;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

public final class FileHeaderLoader_Factory implements Factory<FileHeaderLoader> {
  private final Provider<FileChannel> channelProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<EffectiveOpenOptions> optionsProvider;

  /**
   * The loader receives the AtomicReference itself, not a Path. If the same reference is shared, a
   * path stored into it later is seen through the same object.
   */
  private final Provider<AtomicReference<Path>> pathProvider;

  public FileHeaderLoader_Factory(Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider, Provider<EffectiveOpenOptions> optionsProvider,
      Provider<AtomicReference<Path>> pathProvider) {
    this.channelProvider = channelProvider;
    this.cryptorProvider = cryptorProvider;
    this.optionsProvider = optionsProvider;
    this.pathProvider = pathProvider;
  }

  @Override
  public FileHeaderLoader get() {
    return provideInstance(channelProvider, cryptorProvider, optionsProvider, pathProvider);
  }

  public static FileHeaderLoader provideInstance(
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<EffectiveOpenOptions> optionsProvider,
      Provider<AtomicReference<Path>> pathProvider) {
    // Arguments are resolved left to right: channel, cryptor, options, then path. The first
    // provider to throw stops construction.
    return new FileHeaderLoader(channelProvider.get(), cryptorProvider.get(), optionsProvider.get(), pathProvider.get());
  }

  public static FileHeaderLoader_Factory create(
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<EffectiveOpenOptions> optionsProvider,
      Provider<AtomicReference<Path>> pathProvider) {
    return new FileHeaderLoader_Factory(channelProvider, cryptorProvider, optionsProvider, pathProvider);
  }

  public static FileHeaderLoader newFileHeaderLoader(FileChannel channel,
      Cryptor cryptor, Object options, AtomicReference<Path> path) {
    // Only options is cast from Object, so a wrong object there fails here with
    // ClassCastException. The other three are checked at compile time.
    return new FileHeaderLoader(channel, cryptor, (EffectiveOpenOptions) options, path);
  }
}
