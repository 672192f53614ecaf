/*
 * Produces the AtomicLong holding an open file's size. It passes the file channel and the Cryptor
 * from their providers to OpenCryptoFileModule.provideFileSize. Each get resolves both providers
 * and calls the module again, so every call can yield a new AtomicLong. The proxy method checks
 * that the module did not return null.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.channels.FileChannel;
import java.util.concurrent.atomic.AtomicLong;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

public final class OpenCryptoFileModule_ProvideFileSizeFactory implements Factory<AtomicLong> {
  private final OpenCryptoFileModule module;

  private final Provider<FileChannel> channelProvider;

  private final Provider<Cryptor> cryptorProvider;

  public OpenCryptoFileModule_ProvideFileSizeFactory(OpenCryptoFileModule module,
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

  public static AtomicLong provideInstance(OpenCryptoFileModule module,
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider) {
    // The channel is resolved before the cryptor. If the channel provider throws, the cryptor is
    // never obtained and the module is not called.
    return proxyProvideFileSize(module, channelProvider.get(), cryptorProvider.get());
  }

  public static OpenCryptoFileModule_ProvideFileSizeFactory create(OpenCryptoFileModule module,
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider) {
    return new OpenCryptoFileModule_ProvideFileSizeFactory(module, channelProvider, cryptorProvider);
  }

  public static AtomicLong proxyProvideFileSize(OpenCryptoFileModule instance,
      FileChannel channel, Cryptor cryptor) {
    // The null check applies to the AtomicLong reference only. Any size value it holds, zero
    // included, passes unchecked.
    return Preconditions.checkNotNull(
        instance.provideFileSize(channel, cryptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
