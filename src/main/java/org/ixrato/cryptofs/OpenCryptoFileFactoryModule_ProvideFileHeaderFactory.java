/*
 * Supplies the FileHeader for an opened file to Dagger. It gathers a FileChannel, a Cryptor and
 * EffectiveOpenOptions from their providers and passes them to the module's provideFileHeader.
 * get() runs provideInstance, which resolves all three values, and then the proxy, which rejects a
 * null header with a NullPointerException. Each header request therefore also requests a channel.
 * Nothing is cached here, so each get() resolves the three inputs again and calls the module
 * again.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.channels.FileChannel;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.FileHeader;

public final class OpenCryptoFileFactoryModule_ProvideFileHeaderFactory
    implements Factory<FileHeader> {
  private final OpenCryptoFileFactoryModule module;

  private final Provider<FileChannel> channelProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<EffectiveOpenOptions> optionsProvider;

  public OpenCryptoFileFactoryModule_ProvideFileHeaderFactory(
      OpenCryptoFileFactoryModule module,
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<EffectiveOpenOptions> optionsProvider) {
    this.module = module;
    this.channelProvider = channelProvider;
    this.cryptorProvider = cryptorProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public FileHeader get() {
    return provideInstance(module, channelProvider, cryptorProvider, optionsProvider);
  }

  public static FileHeader provideInstance(
      OpenCryptoFileFactoryModule module,
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<EffectiveOpenOptions> optionsProvider) {
    // Inputs are resolved left to right: first the channel, then the cryptor, then the options. A
    // provider that throws stops the later providers from being asked.
    return proxyProvideFileHeader(
        module, channelProvider.get(), cryptorProvider.get(), optionsProvider.get());
  }

  public static OpenCryptoFileFactoryModule_ProvideFileHeaderFactory create(
      OpenCryptoFileFactoryModule module,
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<EffectiveOpenOptions> optionsProvider) {
    return new OpenCryptoFileFactoryModule_ProvideFileHeaderFactory(
        module, channelProvider, cryptorProvider, optionsProvider);
  }

  /**
   * The options argument arrives as Object and is cast to EffectiveOpenOptions before the module
   * call. A value of another type fails with ClassCastException before provideFileHeader runs.
   */
  public static FileHeader proxyProvideFileHeader(
      OpenCryptoFileFactoryModule instance,
      FileChannel channel,
      Cryptor cryptor,
      Object options) {
    return Preconditions.checkNotNull(
        instance.provideFileHeader(channel, cryptor, (EffectiveOpenOptions) options),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
