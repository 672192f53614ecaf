/*
 * Supplies the file size as an AtomicLong to Dagger by resolving a FileChannel and a Cryptor and
 * passing them to the module's provideFileSize. get() runs provideInstance and then the proxy,
 * which rejects a null result with a NullPointerException. Each get() calls the module again, so
 * two calls can yield separate AtomicLong objects, and an update to one would not show in the
 * other.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

public final class OpenCryptoFileFactoryModule_ProvideFileSizeFactory
    implements Factory<AtomicLong> {
  private final OpenCryptoFileFactoryModule module;

  private final Provider<FileChannel> channelProvider;

  private final Provider<Cryptor> cryptorProvider;

  public OpenCryptoFileFactoryModule_ProvideFileSizeFactory(
      OpenCryptoFileFactoryModule module,
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider) {
    this.module = module;
    this.channelProvider = channelProvider;
    this.cryptorProvider = cryptorProvider;
  }

  @Override
  public AtomicLong get() {
    return provideInstance(module, channelProvider, cryptorProvider);
  }

  public static AtomicLong provideInstance(
      OpenCryptoFileFactoryModule module,
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider) {
    // The channel is requested before the cryptor, following Java's left-to-right argument
    // evaluation. If the channel provider throws, the cryptor provider is never asked.
    return proxyProvideFileSize(module, channelProvider.get(), cryptorProvider.get());
  }

  public static OpenCryptoFileFactoryModule_ProvideFileSizeFactory create(
      OpenCryptoFileFactoryModule module,
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider) {
    return new OpenCryptoFileFactoryModule_ProvideFileSizeFactory(module, channelProvider, cryptorProvider);
  }

  /**
   * checkNotNull returns the module's AtomicLong unchanged when it is non-null, and otherwise
   * throws NullPointerException with the given message.
   */
  public static AtomicLong proxyProvideFileSize(
      OpenCryptoFileFactoryModule instance, FileChannel channel, Cryptor cryptor) {
    return Preconditions.checkNotNull(
        instance.provideFileSize(channel, cryptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
