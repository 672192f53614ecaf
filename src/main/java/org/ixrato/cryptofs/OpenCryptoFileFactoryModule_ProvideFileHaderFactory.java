/*
 * Supplies a FileHeader on demand by drawing a FileChannel, a Cryptor and EffectiveOpenOptions
 * from injected providers and passing them to the module's provideFileHader method. The static
 * proxy makes the same call with values passed in directly, and create builds a factory from a
 * module and its providers.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.channels.FileChannel;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;
import org.ixrato.cryptolib.api.FileHeader;

public final class OpenCryptoFileFactoryModule_ProvideFileHaderFactory implements Factory<FileHeader> {

    private final OpenCryptoFileFactoryModule module;

    private final Provider<FileChannel> channelProvider;

    private final Provider<Cryptor> cryptorProvider;

    private final Provider<EffectiveOpenOptions> optionsProvider;

    public OpenCryptoFileFactoryModule_ProvideFileHaderFactory(OpenCryptoFileFactoryModule module, Provider<FileChannel> channelProvider, Provider<Cryptor> cryptorProvider, Provider<EffectiveOpenOptions> optionsProvider) {
        this.module = module;
        this.channelProvider = channelProvider;
        this.cryptorProvider = cryptorProvider;
        this.optionsProvider = optionsProvider;
    }

    @Override
    public FileHeader get() {
        // Each call asks all three providers again and calls the module anew, since nothing is
        // cached here.
        FileHeader result = module.provideFileHader(channelProvider.get(), cryptorProvider.get(), optionsProvider.get());
        // A null header throws a NullPointerException carrying this message instead of being
        // returned.
        return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Options arrive as Object and are cast, so an argument of another type throws
     * ClassCastException.
     */
    public static FileHeader proxyProvideFileHader(OpenCryptoFileFactoryModule instance, FileChannel channel, Cryptor cryptor, Object options) {
        return instance.provideFileHader(channel, cryptor, (EffectiveOpenOptions) options);
    }

    public static Factory<FileHeader> create(OpenCryptoFileFactoryModule module, Provider<FileChannel> channelProvider, Provider<Cryptor> cryptorProvider, Provider<EffectiveOpenOptions> optionsProvider) {
        return new OpenCryptoFileFactoryModule_ProvideFileHaderFactory(module, channelProvider, cryptorProvider, optionsProvider);
    }
}
