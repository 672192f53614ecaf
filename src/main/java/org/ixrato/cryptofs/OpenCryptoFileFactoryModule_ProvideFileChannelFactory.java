/*
 * Supplies a FileChannel to Dagger by taking a Path and EffectiveOpenOptions from their providers
 * and passing both to the module's provideFileChannel. get() goes through provideInstance to the
 * proxy, which turns a null channel into a NullPointerException. No channel is held here: each
 * get() asks both providers again and calls the module again, so two calls can return separate
 * channels.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.channels.FileChannel;
import java.nio.file.Path;

import javax.inject.Provider;

public final class OpenCryptoFileFactoryModule_ProvideFileChannelFactory implements Factory<FileChannel> {
  private final OpenCryptoFileFactoryModule module;

  private final Provider<Path> pathProvider;

  private final Provider<EffectiveOpenOptions> optionsProvider;

  public OpenCryptoFileFactoryModule_ProvideFileChannelFactory(
      OpenCryptoFileFactoryModule module,
      Provider<Path> pathProvider,
      Provider<EffectiveOpenOptions> optionsProvider) {
    this.module = module;
    this.pathProvider = pathProvider;
    this.optionsProvider = optionsProvider;
  }

  @Override
  public FileChannel get() {
    return provideInstance(module, pathProvider, optionsProvider);
  }

  public static FileChannel provideInstance(
      OpenCryptoFileFactoryModule module,
      Provider<Path> pathProvider,
      Provider<EffectiveOpenOptions> optionsProvider) {
    // The path provider is asked before the options provider, because Java evaluates arguments
    // left to right. If the path provider throws, the options provider is never asked.
    return proxyProvideFileChannel(module, pathProvider.get(), optionsProvider.get());
  }

  public static OpenCryptoFileFactoryModule_ProvideFileChannelFactory create(
      OpenCryptoFileFactoryModule module,
      Provider<Path> pathProvider,
      Provider<EffectiveOpenOptions> optionsProvider) {
    return new OpenCryptoFileFactoryModule_ProvideFileChannelFactory(module, pathProvider, optionsProvider);
  }

  /**
   * The options parameter is typed Object and is cast to EffectiveOpenOptions before the module
   * call, so a value of any other type fails here with ClassCastException.
   */
  public static FileChannel proxyProvideFileChannel(
      OpenCryptoFileFactoryModule instance, Path path, Object options) {
    return Preconditions.checkNotNull(
        instance.provideFileChannel(path, (EffectiveOpenOptions) options),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
