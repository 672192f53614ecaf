/*
 * Creates CryptoDirectoryStream instances for Dagger from six provided values: the directory id
 * string, an underlying DirectoryStream of ciphertext paths, the cleartext directory Path, a path
 * filter, a close callback that takes the stream, and a NodeProcessor. Every get() call reads all
 * six providers and constructs one new stream object. The factory stores only the providers and
 * holds no stream state.
 */
package org.ixrato.cryptofs.dir;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.DirectoryStream;
import java.nio.file.Path;
import java.util.function.Consumer;

/**
 * The scope metadata ties the binding to DirectoryStreamScoped. The qualifier metadata records
 * jakarta.inject.Named qualifiers, so the bindings must use the matching names.
 */
@ScopeMetadata("org.ixrato.cryptofs.dir.DirectoryStreamScoped")
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CryptoDirectoryStream_Factory implements Factory<CryptoDirectoryStream> {
  private final Provider<String> dirIdProvider;

  private final Provider<DirectoryStream<Path>> ciphertextDirStreamProvider;

  private final Provider<Path> cleartextDirProvider;

  // Yields a DirectoryStream.Filter that accepts any supertype of Path, passed unchanged to the
  // stream's constructor.
  private final Provider<DirectoryStream.Filter<? super Path>> filterProvider;

  // Provides the callback the stream receives as onClose; the callback takes the
  // CryptoDirectoryStream itself as its argument.
  private final Provider<Consumer<CryptoDirectoryStream>> onCloseProvider;

  private final Provider<NodeProcessor> nodeProcessorProvider;

  public CryptoDirectoryStream_Factory(Provider<String> dirIdProvider,
      Provider<DirectoryStream<Path>> ciphertextDirStreamProvider,
      Provider<Path> cleartextDirProvider,
      Provider<DirectoryStream.Filter<? super Path>> filterProvider,
      Provider<Consumer<CryptoDirectoryStream>> onCloseProvider,
      Provider<NodeProcessor> nodeProcessorProvider) {
    this.dirIdProvider = dirIdProvider;
    this.ciphertextDirStreamProvider = ciphertextDirStreamProvider;
    this.cleartextDirProvider = cleartextDirProvider;
    this.filterProvider = filterProvider;
    this.onCloseProvider = onCloseProvider;
    this.nodeProcessorProvider = nodeProcessorProvider;
  }

  @Override
  public CryptoDirectoryStream get() {
    // Reads the providers in constructor order, from the directory id to the node processor. If
    // any get() throws, no stream is created, although the providers read earlier have already
    // run.
    return newInstance(dirIdProvider.get(), ciphertextDirStreamProvider.get(), cleartextDirProvider.get(), filterProvider.get(), onCloseProvider.get(), nodeProcessorProvider.get());
  }

  public static CryptoDirectoryStream_Factory create(
      javax.inject.Provider<String> dirIdProvider,
      javax.inject.Provider<DirectoryStream<Path>> ciphertextDirStreamProvider,
      javax.inject.Provider<Path> cleartextDirProvider,
      javax.inject.Provider<DirectoryStream.Filter<? super Path>> filterProvider,
      javax.inject.Provider<Consumer<CryptoDirectoryStream>> onCloseProvider,
      javax.inject.Provider<NodeProcessor> nodeProcessorProvider) {
    return new CryptoDirectoryStream_Factory(Providers.asDaggerProvider(dirIdProvider), Providers.asDaggerProvider(ciphertextDirStreamProvider), Providers.asDaggerProvider(cleartextDirProvider), Providers.asDaggerProvider(filterProvider), Providers.asDaggerProvider(onCloseProvider), Providers.asDaggerProvider(nodeProcessorProvider));
  }

  public static CryptoDirectoryStream_Factory create(
      Provider<String> dirIdProvider,
      Provider<DirectoryStream<Path>> ciphertextDirStreamProvider,
      Provider<Path> cleartextDirProvider,
      Provider<DirectoryStream.Filter<? super Path>> filterProvider,
      Provider<Consumer<CryptoDirectoryStream>> onCloseProvider,
      Provider<NodeProcessor> nodeProcessorProvider) {
    return new CryptoDirectoryStream_Factory(dirIdProvider, ciphertextDirStreamProvider, cleartextDirProvider, filterProvider, onCloseProvider, nodeProcessorProvider);
  }

  public static CryptoDirectoryStream newInstance(String dirId,
      DirectoryStream<Path> ciphertextDirStream, Path cleartextDir,
      DirectoryStream.Filter<? super Path> filter, Consumer<CryptoDirectoryStream> onClose,
      Object nodeProcessor) {
    // The node processor arrives as Object and is cast to NodeProcessor, so a wrong argument fails
    // with ClassCastException only at run time. The other five parameters are typed.
    return new CryptoDirectoryStream(dirId, ciphertextDirStream, cleartextDir, filter, onClose, (NodeProcessor) nodeProcessor);
  }
}
