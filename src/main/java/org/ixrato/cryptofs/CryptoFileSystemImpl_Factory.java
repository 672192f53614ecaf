/*
 * Assembles a CryptoFileSystemImpl from 24 collaborators, each held as a provider. The factory is
 * built once through a create overload. Every get() asks all 24 providers for a value, in field
 * order, and forwards them by position to newInstance, which calls the CryptoFileSystemImpl
 * constructor. The factory stores nothing besides the providers, so whether repeated get() calls
 * share parts depends entirely on what the providers return.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.Path;
import java.util.function.Consumer;

import org.ixrato.cryptofs.attr.AttributeByNameProvider;
import org.ixrato.cryptofs.attr.AttributeProvider;
import org.ixrato.cryptofs.attr.AttributeViewProvider;
import org.ixrato.cryptofs.common.FinallyUtil;
import org.ixrato.cryptofs.dir.CiphertextDirectoryDeleter;
import org.ixrato.cryptofs.dir.DirectoryStreamFactory;
import org.ixrato.cryptofs.event.FilesystemEvent;
import org.ixrato.cryptofs.fh.OpenCryptoFiles;
import org.ixrato.cryptofs.inuse.InUseManager;
import org.ixrato.cryptolib.api.Cryptor;

/**
 * These annotations only record metadata: the CryptoFileSystemScoped scope of this binding and the
 * PathToVault qualifier used for the vault Path. Nothing in this class enforces the scope.
 */
@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata("org.ixrato.cryptofs.PathToVault")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CryptoFileSystemImpl_Factory implements Factory<CryptoFileSystemImpl> {
  // Supplies the CryptoFileSystemProvider, which goes first in the constructor's argument list.
  private final Provider<CryptoFileSystemProvider> providerProvider;

  // Supplies CryptoFileSystems; its value reaches newInstance typed as Object and is cast back
  // there.
  private final Provider<CryptoFileSystems> cryptoFileSystemsProvider;

  // Resolves to the Path bound under the PathToVault qualifier, which is how this Path is told
  // apart from any other Path binding.
  private final Provider<Path> pathToVaultProvider;

  private final Provider<Cryptor> cryptorProvider;

  // Its value also passes through newInstance as Object and is cast back to CryptoFileStore.
  private final Provider<CryptoFileStore> fileStoreProvider;

  private final Provider<CryptoFileSystemStats> statsProvider;

  private final Provider<CryptoPathMapper> cryptoPathMapperProvider;

  // Supplies CryptoPathFactory; like the next field's PathMatcherFactory, its value is typed
  // Object in newInstance and cast back there.
  private final Provider<CryptoPathFactory> cryptoPathFactoryProvider;

  private final Provider<PathMatcherFactory> pathMatcherFactoryProvider;

  private final Provider<DirectoryStreamFactory> directoryStreamFactoryProvider;

  // Provider of the DirectoryIdProvider instance; its value too passes through newInstance as
  // Object before being cast back.
  private final Provider<DirectoryIdProvider> dirIdProvider;

  private final Provider<DirectoryIdBackup> dirIdBackupProvider;

  // The three attribute providers (plain attributes, attributes by name and attribute views) sit
  // next to each other in the constructor's parameter list, so their relative order there must be
  // kept.
  private final Provider<AttributeProvider> fileAttributeProvider;

  private final Provider<AttributeByNameProvider> fileAttributeByNameProvider;

  private final Provider<AttributeViewProvider> fileAttributeViewProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  private final Provider<Symlinks> symlinksProvider;

  private final Provider<FinallyUtil> finallyUtilProvider;

  private final Provider<CiphertextDirectoryDeleter> ciphertextDirDeleterProvider;

  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  private final Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider;

  private final Provider<InUseManager> inUseManagerProvider;

  // Supplies FileNameDecryptor, the last of the six values that newInstance receives as Object.
  private final Provider<FileNameDecryptor> fileNameDecryptorProvider;

  private final Provider<Consumer<FilesystemEvent>> eventConsumerProvider;

  // Only stores the providers and calls none of them. No collaborator is created until get() runs,
  // so a provider that fails or returns null only shows up at that point.
  public CryptoFileSystemImpl_Factory(Provider<CryptoFileSystemProvider> providerProvider,
      Provider<CryptoFileSystems> cryptoFileSystemsProvider,
      Provider<Path> pathToVaultProvider, Provider<Cryptor> cryptorProvider,
      Provider<CryptoFileStore> fileStoreProvider, Provider<CryptoFileSystemStats> statsProvider,
      Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<CryptoPathFactory> cryptoPathFactoryProvider,
      Provider<PathMatcherFactory> pathMatcherFactoryProvider,
      Provider<DirectoryStreamFactory> directoryStreamFactoryProvider,
      Provider<DirectoryIdProvider> dirIdProvider, Provider<DirectoryIdBackup> dirIdBackupProvider,
      Provider<AttributeProvider> fileAttributeProvider,
      Provider<AttributeByNameProvider> fileAttributeByNameProvider,
      Provider<AttributeViewProvider> fileAttributeViewProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider, Provider<Symlinks> symlinksProvider,
      Provider<FinallyUtil> finallyUtilProvider,
      Provider<CiphertextDirectoryDeleter> ciphertextDirDeleterProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider,
      Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider,
      Provider<InUseManager> inUseManagerProvider,
      Provider<FileNameDecryptor> fileNameDecryptorProvider,
      Provider<Consumer<FilesystemEvent>> eventConsumerProvider) {
    this.providerProvider = providerProvider;
    this.cryptoFileSystemsProvider = cryptoFileSystemsProvider;
    this.pathToVaultProvider = pathToVaultProvider;
    this.cryptorProvider = cryptorProvider;
    this.fileStoreProvider = fileStoreProvider;
    this.statsProvider = statsProvider;
    this.cryptoPathMapperProvider = cryptoPathMapperProvider;
    this.cryptoPathFactoryProvider = cryptoPathFactoryProvider;
    this.pathMatcherFactoryProvider = pathMatcherFactoryProvider;
    this.directoryStreamFactoryProvider = directoryStreamFactoryProvider;
    this.dirIdProvider = dirIdProvider;
    this.dirIdBackupProvider = dirIdBackupProvider;
    this.fileAttributeProvider = fileAttributeProvider;
    this.fileAttributeByNameProvider = fileAttributeByNameProvider;
    this.fileAttributeViewProvider = fileAttributeViewProvider;
    this.openCryptoFilesProvider = openCryptoFilesProvider;
    this.symlinksProvider = symlinksProvider;
    this.finallyUtilProvider = finallyUtilProvider;
    this.ciphertextDirDeleterProvider = ciphertextDirDeleterProvider;
    this.readonlyFlagProvider = readonlyFlagProvider;
    this.fileSystemPropertiesProvider = fileSystemPropertiesProvider;
    this.inUseManagerProvider = inUseManagerProvider;
    this.fileNameDecryptorProvider = fileNameDecryptorProvider;
    this.eventConsumerProvider = eventConsumerProvider;
  }

  // Returns a new CryptoFileSystemImpl on each call; the factory keeps no reference to it.
  @Override
  public CryptoFileSystemImpl get() {
    // Java evaluates these arguments left to right, so the providers are queried in exactly this
    // order on every call. If one of them throws, the later providers are not called and no
    // CryptoFileSystemImpl is built. Each argument's position must match newInstance's parameter
    // list, which in turn mirrors the constructor.
    return newInstance(providerProvider.get(), cryptoFileSystemsProvider.get(), pathToVaultProvider.get(), cryptorProvider.get(), fileStoreProvider.get(), statsProvider.get(), cryptoPathMapperProvider.get(), cryptoPathFactoryProvider.get(), pathMatcherFactoryProvider.get(), directoryStreamFactoryProvider.get(), dirIdProvider.get(), dirIdBackupProvider.get(), fileAttributeProvider.get(), fileAttributeByNameProvider.get(), fileAttributeViewProvider.get(), openCryptoFilesProvider.get(), symlinksProvider.get(), finallyUtilProvider.get(), ciphertextDirDeleterProvider.get(), readonlyFlagProvider.get(), fileSystemPropertiesProvider.get(), inUseManagerProvider.get(), fileNameDecryptorProvider.get(), eventConsumerProvider.get());
  }

  // Overload for callers holding javax.inject providers. Each of the 24 is wrapped with
  // Providers.asDaggerProvider before being stored, so the fields always hold Dagger providers.
  public static CryptoFileSystemImpl_Factory create(
      javax.inject.Provider<CryptoFileSystemProvider> providerProvider,
      javax.inject.Provider<CryptoFileSystems> cryptoFileSystemsProvider,
      javax.inject.Provider<Path> pathToVaultProvider,
      javax.inject.Provider<Cryptor> cryptorProvider,
      javax.inject.Provider<CryptoFileStore> fileStoreProvider,
      javax.inject.Provider<CryptoFileSystemStats> statsProvider,
      javax.inject.Provider<CryptoPathMapper> cryptoPathMapperProvider,
      javax.inject.Provider<CryptoPathFactory> cryptoPathFactoryProvider,
      javax.inject.Provider<PathMatcherFactory> pathMatcherFactoryProvider,
      javax.inject.Provider<DirectoryStreamFactory> directoryStreamFactoryProvider,
      javax.inject.Provider<DirectoryIdProvider> dirIdProvider,
      javax.inject.Provider<DirectoryIdBackup> dirIdBackupProvider,
      javax.inject.Provider<AttributeProvider> fileAttributeProvider,
      javax.inject.Provider<AttributeByNameProvider> fileAttributeByNameProvider,
      javax.inject.Provider<AttributeViewProvider> fileAttributeViewProvider,
      javax.inject.Provider<OpenCryptoFiles> openCryptoFilesProvider,
      javax.inject.Provider<Symlinks> symlinksProvider,
      javax.inject.Provider<FinallyUtil> finallyUtilProvider,
      javax.inject.Provider<CiphertextDirectoryDeleter> ciphertextDirDeleterProvider,
      javax.inject.Provider<ReadonlyFlag> readonlyFlagProvider,
      javax.inject.Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider,
      javax.inject.Provider<InUseManager> inUseManagerProvider,
      javax.inject.Provider<FileNameDecryptor> fileNameDecryptorProvider,
      javax.inject.Provider<Consumer<FilesystemEvent>> eventConsumerProvider) {
    return new CryptoFileSystemImpl_Factory(Providers.asDaggerProvider(providerProvider), Providers.asDaggerProvider(cryptoFileSystemsProvider), Providers.asDaggerProvider(pathToVaultProvider), Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(fileStoreProvider), Providers.asDaggerProvider(statsProvider), Providers.asDaggerProvider(cryptoPathMapperProvider), Providers.asDaggerProvider(cryptoPathFactoryProvider), Providers.asDaggerProvider(pathMatcherFactoryProvider), Providers.asDaggerProvider(directoryStreamFactoryProvider), Providers.asDaggerProvider(dirIdProvider), Providers.asDaggerProvider(dirIdBackupProvider), Providers.asDaggerProvider(fileAttributeProvider), Providers.asDaggerProvider(fileAttributeByNameProvider), Providers.asDaggerProvider(fileAttributeViewProvider), Providers.asDaggerProvider(openCryptoFilesProvider), Providers.asDaggerProvider(symlinksProvider), Providers.asDaggerProvider(finallyUtilProvider), Providers.asDaggerProvider(ciphertextDirDeleterProvider), Providers.asDaggerProvider(readonlyFlagProvider), Providers.asDaggerProvider(fileSystemPropertiesProvider), Providers.asDaggerProvider(inUseManagerProvider), Providers.asDaggerProvider(fileNameDecryptorProvider), Providers.asDaggerProvider(eventConsumerProvider));
  }

  // Overload for Dagger providers, which are passed to the constructor unchanged.
  public static CryptoFileSystemImpl_Factory create(
      Provider<CryptoFileSystemProvider> providerProvider,
      Provider<CryptoFileSystems> cryptoFileSystemsProvider,
      Provider<Path> pathToVaultProvider, Provider<Cryptor> cryptorProvider,
      Provider<CryptoFileStore> fileStoreProvider, Provider<CryptoFileSystemStats> statsProvider,
      Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<CryptoPathFactory> cryptoPathFactoryProvider,
      Provider<PathMatcherFactory> pathMatcherFactoryProvider,
      Provider<DirectoryStreamFactory> directoryStreamFactoryProvider,
      Provider<DirectoryIdProvider> dirIdProvider, Provider<DirectoryIdBackup> dirIdBackupProvider,
      Provider<AttributeProvider> fileAttributeProvider,
      Provider<AttributeByNameProvider> fileAttributeByNameProvider,
      Provider<AttributeViewProvider> fileAttributeViewProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider, Provider<Symlinks> symlinksProvider,
      Provider<FinallyUtil> finallyUtilProvider,
      Provider<CiphertextDirectoryDeleter> ciphertextDirDeleterProvider,
      Provider<ReadonlyFlag> readonlyFlagProvider,
      Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider,
      Provider<InUseManager> inUseManagerProvider,
      Provider<FileNameDecryptor> fileNameDecryptorProvider,
      Provider<Consumer<FilesystemEvent>> eventConsumerProvider) {
    return new CryptoFileSystemImpl_Factory(providerProvider, cryptoFileSystemsProvider, pathToVaultProvider, cryptorProvider, fileStoreProvider, statsProvider, cryptoPathMapperProvider, cryptoPathFactoryProvider, pathMatcherFactoryProvider, directoryStreamFactoryProvider, dirIdProvider, dirIdBackupProvider, fileAttributeProvider, fileAttributeByNameProvider, fileAttributeViewProvider, openCryptoFilesProvider, symlinksProvider, finallyUtilProvider, ciphertextDirDeleterProvider, readonlyFlagProvider, fileSystemPropertiesProvider, inUseManagerProvider, fileNameDecryptorProvider, eventConsumerProvider);
  }

  // Static entry point that builds the file system straight from ready values, bypassing the
  // providers; get() also routes through it. Six parameters (cryptoFileSystems, fileStore,
  // cryptoPathFactory, pathMatcherFactory, dirIdProvider, fileNameDecryptor) are declared as
  // Object instead of their real types and are cast back before the constructor call.
  public static CryptoFileSystemImpl newInstance(CryptoFileSystemProvider provider,
      Object cryptoFileSystems, Path pathToVault, Cryptor cryptor,
      Object fileStore, CryptoFileSystemStats stats,
      CryptoPathMapper cryptoPathMapper, Object cryptoPathFactory,
      Object pathMatcherFactory, DirectoryStreamFactory directoryStreamFactory,
      Object dirIdProvider, DirectoryIdBackup dirIdBackup,
      AttributeProvider fileAttributeProvider, AttributeByNameProvider fileAttributeByNameProvider,
      AttributeViewProvider fileAttributeViewProvider, OpenCryptoFiles openCryptoFiles,
      Symlinks symlinks, FinallyUtil finallyUtil,
      CiphertextDirectoryDeleter ciphertextDirDeleter, ReadonlyFlag readonlyFlag,
      CryptoFileSystemProperties fileSystemProperties, InUseManager inUseManager,
      Object fileNameDecryptor, Consumer<FilesystemEvent> eventConsumer) {
    // Each cast throws ClassCastException if an argument of the wrong type is passed. A null
    // argument passes the cast unchanged and reaches the constructor as null.
    return new CryptoFileSystemImpl(provider, (CryptoFileSystems) cryptoFileSystems, pathToVault, cryptor, (CryptoFileStore) fileStore, stats, cryptoPathMapper, (CryptoPathFactory) cryptoPathFactory, (PathMatcherFactory) pathMatcherFactory, directoryStreamFactory, (DirectoryIdProvider) dirIdProvider, dirIdBackup, fileAttributeProvider, fileAttributeByNameProvider, fileAttributeViewProvider, openCryptoFiles, symlinks, finallyUtil, ciphertextDirDeleter, readonlyFlag, fileSystemProperties, inUseManager, (FileNameDecryptor) fileNameDecryptor, eventConsumer);
  }
}
