/*
 * Opens the FileChannel for an open file through OpenCryptoFileModule.provideFileChannel. The
 * arguments are the effective open options and the original path, both taken from providers. Each
 * get resolves both providers and calls the module again, so this class caches no channel. The
 * proxy method checks that the module did not return null.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.channels.FileChannel;
import java.nio.file.Path;

import javax.inject.Provider;

public final class OpenCryptoFileModule_ProvideFileChannelFactory implements Factory<FileChannel> {
  private final OpenCryptoFileModule module;

  private final Provider<EffectiveOpenOptions> optionsProvider;

  /**
   * The original path, not the current-path reference, is what the channel is opened against here.
   */
  private final Provider<Path> originalPathProvider;

  public OpenCryptoFileModule_ProvideFileChannelFactory(OpenCryptoFileModule module,
      Provider<EffectiveOpenOptions> optionsProvider,
      Provider<Path> originalPathProvider) {
    this.module = module;
    this.optionsProvider = optionsProvider;
    this.originalPathProvider = originalPathProvider;
  }

  @Override
  public FileChannel get() {
    return provideInstance(module, optionsProvider, originalPathProvider);
  }

  public static FileChannel provideInstance(OpenCryptoFileModule module,
      Provider<EffectiveOpenOptions> optionsProvider,
      Provider<Path> originalPathProvider) {
    // The options are resolved before the path. An exception from the options provider means the
    // path provider is never called.
    return proxyProvideFileChannel(module, optionsProvider.get(), originalPathProvider.get());
  }

  public static OpenCryptoFileModule_ProvideFileChannelFactory create(
      OpenCryptoFileModule module, Provider<EffectiveOpenOptions> optionsProvider,
      Provider<Path> originalPathProvider) {
    return new OpenCryptoFileModule_ProvideFileChannelFactory(module, optionsProvider, originalPathProvider);
  }

  public static FileChannel proxyProvideFileChannel(OpenCryptoFileModule instance,
      Object effectiveOpenOptions, Path originalPath) {
    // The options arrive as Object and are cast before the module call, so a wrong type fails with
    // ClassCastException. A null channel from the module fails the check that follows.
    return Preconditions.checkNotNull(
        instance.provideFileChannel((EffectiveOpenOptions) effectiveOpenOptions, originalPath), "Cannot return null from a non-@Nullable @Provides method");
  }
}
