/*
 * Builds an OpenCryptoFile from ten dependencies, each drawn from its own provider at the moment
 * get() runs. Four of them are mutable atomic holders, matching the four qualifiers in the
 * metadata: the current path, the size, the current cleartext path and the last-modified time.
 * They are handed to the constructor exactly as the providers return them, with no copying here,
 * so the file reads and updates those very objects. The component provider feeds the file the
 * component it belongs to, alongside the listener, cryptor, header holder, chunk I/O and in-use
 * manager.
 */
package org.ixrato.cryptofs.fh;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.Path;
import java.time.Instant;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.ixrato.cryptofs.CryptoPath;
import org.ixrato.cryptofs.inuse.InUseManager;
import org.ixrato.cryptolib.api.Cryptor;

@ScopeMetadata("org.ixrato.cryptofs.fh.OpenFileScoped")
@QualifierMetadata({"org.ixrato.cryptofs.fh.CurrentOpenFilePath", "org.ixrato.cryptofs.fh.OpenFileSize", "org.ixrato.cryptofs.fh.CurrentOpenFileCleartextPath", "org.ixrato.cryptofs.fh.OpenFileModifiedDate"})
@DaggerGenerated
public final class OpenCryptoFile_Factory implements Factory<OpenCryptoFile> {
  private final Provider<FileCloseListener> listenerProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<FileHeaderHolder> headerHolderProvider;

  private final Provider<ChunkIO> chunkIOProvider;

  // Holder for the file's current path, qualified by CurrentOpenFilePath; an AtomicReference so
  // the path can be swapped in place.
  private final Provider<AtomicReference<Path>> currentFilePathProvider;

  // Size of the open file as an AtomicLong, qualified by OpenFileSize, so it can be updated
  // without replacing the object.
  private final Provider<AtomicLong> fileSizeProvider;

  // Holder for the current cleartext CryptoPath, qualified by CurrentOpenFileCleartextPath.
  private final Provider<AtomicReference<CryptoPath>> currentCleartextPathProvider;

  // Last-modified time holder, qualified by OpenFileModifiedDate.
  private final Provider<AtomicReference<Instant>> lastModifiedProvider;

  private final Provider<OpenCryptoFileComponent> componentProvider;

  private final Provider<InUseManager> inUseManagerProvider;

  public OpenCryptoFile_Factory(Provider<FileCloseListener> listenerProvider,
      Provider<Cryptor> cryptorProvider, Provider<FileHeaderHolder> headerHolderProvider,
      Provider<ChunkIO> chunkIOProvider,
      Provider<AtomicReference<Path>> currentFilePathProvider, Provider<AtomicLong> fileSizeProvider,
      Provider<AtomicReference<CryptoPath>> currentCleartextPathProvider,
      Provider<AtomicReference<Instant>> lastModifiedProvider,
      Provider<OpenCryptoFileComponent> componentProvider,
      Provider<InUseManager> inUseManagerProvider) {
    this.listenerProvider = listenerProvider;
    this.cryptorProvider = cryptorProvider;
    this.headerHolderProvider = headerHolderProvider;
    this.chunkIOProvider = chunkIOProvider;
    this.currentFilePathProvider = currentFilePathProvider;
    this.fileSizeProvider = fileSizeProvider;
    this.currentCleartextPathProvider = currentCleartextPathProvider;
    this.lastModifiedProvider = lastModifiedProvider;
    this.componentProvider = componentProvider;
    this.inUseManagerProvider = inUseManagerProvider;
  }

  @Override
  public OpenCryptoFile get() {
    // Providers are invoked left to right in constructor order. If any one throws, construction
    // stops and later providers are not called.
    return newInstance(listenerProvider.get(), cryptorProvider.get(), headerHolderProvider.get(), chunkIOProvider.get(), currentFilePathProvider.get(), fileSizeProvider.get(), currentCleartextPathProvider.get(), lastModifiedProvider.get(), componentProvider.get(), inUseManagerProvider.get());
  }

  public static OpenCryptoFile_Factory create(
      javax.inject.Provider<FileCloseListener> listenerProvider,
      javax.inject.Provider<Cryptor> cryptorProvider,
      javax.inject.Provider<FileHeaderHolder> headerHolderProvider,
      javax.inject.Provider<ChunkIO> chunkIOProvider,
      javax.inject.Provider<AtomicReference<Path>> currentFilePathProvider,
      javax.inject.Provider<AtomicLong> fileSizeProvider,
      javax.inject.Provider<AtomicReference<CryptoPath>> currentCleartextPathProvider,
      javax.inject.Provider<AtomicReference<Instant>> lastModifiedProvider,
      javax.inject.Provider<OpenCryptoFileComponent> componentProvider,
      javax.inject.Provider<InUseManager> inUseManagerProvider) {
    // Each javax.inject provider is wrapped with Providers.asDaggerProvider so the fields keep a
    // single provider type whichever overload is used.
    return new OpenCryptoFile_Factory(Providers.asDaggerProvider(listenerProvider), Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(headerHolderProvider), Providers.asDaggerProvider(chunkIOProvider), Providers.asDaggerProvider(currentFilePathProvider), Providers.asDaggerProvider(fileSizeProvider), Providers.asDaggerProvider(currentCleartextPathProvider), Providers.asDaggerProvider(lastModifiedProvider), Providers.asDaggerProvider(componentProvider), Providers.asDaggerProvider(inUseManagerProvider));
  }

  public static OpenCryptoFile_Factory create(Provider<FileCloseListener> listenerProvider,
      Provider<Cryptor> cryptorProvider, Provider<FileHeaderHolder> headerHolderProvider,
      Provider<ChunkIO> chunkIOProvider,
      Provider<AtomicReference<Path>> currentFilePathProvider, Provider<AtomicLong> fileSizeProvider,
      Provider<AtomicReference<CryptoPath>> currentCleartextPathProvider,
      Provider<AtomicReference<Instant>> lastModifiedProvider,
      Provider<OpenCryptoFileComponent> componentProvider,
      Provider<InUseManager> inUseManagerProvider) {
    return new OpenCryptoFile_Factory(listenerProvider, cryptorProvider, headerHolderProvider, chunkIOProvider, currentFilePathProvider, fileSizeProvider, currentCleartextPathProvider, lastModifiedProvider, componentProvider, inUseManagerProvider);
  }

  public static OpenCryptoFile newInstance(FileCloseListener listener, Cryptor cryptor,
      FileHeaderHolder headerHolder, Object chunkIO, AtomicReference<Path> currentFilePath,
      AtomicLong fileSize, AtomicReference<CryptoPath> currentCleartextPath,
      AtomicReference<Instant> lastModified, OpenCryptoFileComponent component,
      InUseManager inUseManager) {
    // chunkIO arrives typed as Object and is cast back to ChunkIO here, so passing any other type
    // fails with ClassCastException at this point.
    return new OpenCryptoFile(listener, cryptor, headerHolder, (ChunkIO) chunkIO, currentFilePath, fileSize, currentCleartextPath, lastModified, component, inUseManager);
  }
}
