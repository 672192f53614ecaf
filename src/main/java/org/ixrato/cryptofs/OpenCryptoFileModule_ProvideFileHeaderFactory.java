/*
 * Builds the FileHeader for an opened crypto file by passing three injected values to the module's
 * provideFileHeader: the FileChannel, the Cryptor and the EffectiveOpenOptions. The three
 * Providers are stored unresolved and are resolved only when get or provideInstance runs, so each
 * request pulls fresh values from them. The module's result is checked for null before it is
 * returned.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.channels.FileChannel;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.FileHeader;

public final class OpenCryptoFileModule_ProvideFileHeaderFactory implements Factory<FileHeader> {
  private final OpenCryptoFileModule module;

  private final Provider<FileChannel> channelProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<EffectiveOpenOptions> optionsProvider;

  public OpenCryptoFileModule_ProvideFileHeaderFactory(
      OpenCryptoFileModule module,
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
      OpenCryptoFileModule module,
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<EffectiveOpenOptions> optionsProvider) {
    // Java evaluates these arguments left to right, so the channel provider is queried first, then
    // the cryptor provider, then the options provider.
    return proxyProvideFileHeader(
        module, channelProvider.get(), cryptorProvider.get(), optionsProvider.get());
  }

  public static OpenCryptoFileModule_ProvideFileHeaderFactory create(
      OpenCryptoFileModule module,
      Provider<FileChannel> channelProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<EffectiveOpenOptions> optionsProvider) {
    return new OpenCryptoFileModule_ProvideFileHeaderFactory(
        module, channelProvider, cryptorProvider, optionsProvider);
  }

  /**
   * The options arrive as Object and are cast to EffectiveOpenOptions, so any other type throws
   * ClassCastException; a null header from the module throws NullPointerException.
   */
  public static FileHeader proxyProvideFileHeader(
      OpenCryptoFileModule instance,
      FileChannel channel,
      Cryptor cryptor,
      Object options) {
    return Preconditions.checkNotNull(
        instance.provideFileHeader(channel, cryptor, (EffectiveOpenOptions) options),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
