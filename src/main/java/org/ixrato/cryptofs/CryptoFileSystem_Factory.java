/*
 * Builds CryptoFileSystem instances for a dependency-injection graph from one Provider per
 * constructor argument plus a MembersInjector. get() asks every provider for a value and passes
 * the values to the CryptoFileSystem constructor in its declared parameter order. It then runs
 * member injection on the new object before returning it. The static create method yields the same
 * factory as the public constructor. Nothing is cached here: each get() builds a new
 * CryptoFileSystem, and the providers alone decide whether the collaborators they hand over are
 * new or shared.
 */
package org.ixrato.cryptofs;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import java.nio.file.Path;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

public final class CryptoFileSystem_Factory implements Factory<CryptoFileSystem> {
  /**
   * Applied only after the constructor has returned, so fields or methods that this injector sets
   * on CryptoFileSystem are not yet available while its constructor runs.
   */
  private final MembersInjector<CryptoFileSystem> cryptoFileSystemMembersInjector;

  /**
   * Providers are held unevaluated and consulted only inside get(), so a dependency that cannot be
   * produced yet does not fail when the factory is created, only when an instance is requested.
   */
  private final Provider<Path> pathToVaultProvider;

  private final Provider<CryptoFileSystemProperties> propertiesProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<CryptoFileSystemProvider> providerProvider;

  private final Provider<CryptoFileSystems> cryptoFileSystemsProvider;

  private final Provider<CryptoFileStore> fileStoreProvider;

  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  private final Provider<CryptoPathMapper> cryptoPathMapperProvider;

  private final Provider<DirectoryIdProvider> dirIdProvider;

  private final Provider<CryptoFileAttributeProvider> fileAttributeProvider;

  private final Provider<CryptoFileAttributeViewProvider> fileAttributeViewProvider;

  private final Provider<PathMatcherFactory> pathMatcherFactoryProvider;

  private final Provider<CryptoPathFactory> cryptoPathFactoryProvider;

  private final Provider<CryptoFileSystemStats> statsProvider;

  private final Provider<RootDirectoryInitializer> rootDirectoryInitializerProvider;

  private final Provider<CryptoFileAttributeByNameProvider> fileAttributeByNameProvider;

  private final Provider<DirectoryStreamFactory> directoryStreamFactoryProvider;

  /**
   * Stores the injector and all seventeen providers without calling any of them; the parameter
   * order here has to match the argument order used by create.
   */
  public CryptoFileSystem_Factory(
      MembersInjector<CryptoFileSystem> cryptoFileSystemMembersInjector,
      Provider<Path> pathToVaultProvider,
      Provider<CryptoFileSystemProperties> propertiesProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<CryptoFileSystemProvider> providerProvider,
      Provider<CryptoFileSystems> cryptoFileSystemsProvider,
      Provider<CryptoFileStore> fileStoreProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<DirectoryIdProvider> dirIdProvider,
      Provider<CryptoFileAttributeProvider> fileAttributeProvider,
      Provider<CryptoFileAttributeViewProvider> fileAttributeViewProvider,
      Provider<PathMatcherFactory> pathMatcherFactoryProvider,
      Provider<CryptoPathFactory> cryptoPathFactoryProvider,
      Provider<CryptoFileSystemStats> statsProvider,
      Provider<RootDirectoryInitializer> rootDirectoryInitializerProvider,
      Provider<CryptoFileAttributeByNameProvider> fileAttributeByNameProvider,
      Provider<DirectoryStreamFactory> directoryStreamFactoryProvider) {  
    // These null checks are Java assertions and run only when the JVM has assertions enabled.
    // Otherwise a null provider is stored without complaint and surfaces as a NullPointerException
    // the first time get() calls it.
    assert cryptoFileSystemMembersInjector != null;
    this.cryptoFileSystemMembersInjector = cryptoFileSystemMembersInjector;
    assert pathToVaultProvider != null;
    this.pathToVaultProvider = pathToVaultProvider;
    assert propertiesProvider != null;
    this.propertiesProvider = propertiesProvider;
    assert cryptorProvider != null;
    this.cryptorProvider = cryptorProvider;
    assert providerProvider != null;
    this.providerProvider = providerProvider;
    assert cryptoFileSystemsProvider != null;
    this.cryptoFileSystemsProvider = cryptoFileSystemsProvider;
    assert fileStoreProvider != null;
    this.fileStoreProvider = fileStoreProvider;
    assert openCryptoFilesProvider != null;
    this.openCryptoFilesProvider = openCryptoFilesProvider;
    assert cryptoPathMapperProvider != null;
    this.cryptoPathMapperProvider = cryptoPathMapperProvider;
    assert dirIdProvider != null;
    this.dirIdProvider = dirIdProvider;
    assert fileAttributeProvider != null;
    this.fileAttributeProvider = fileAttributeProvider;
    assert fileAttributeViewProvider != null;
    this.fileAttributeViewProvider = fileAttributeViewProvider;
    assert pathMatcherFactoryProvider != null;
    this.pathMatcherFactoryProvider = pathMatcherFactoryProvider;
    assert cryptoPathFactoryProvider != null;
    this.cryptoPathFactoryProvider = cryptoPathFactoryProvider;
    assert statsProvider != null;
    this.statsProvider = statsProvider;
    assert rootDirectoryInitializerProvider != null;
    this.rootDirectoryInitializerProvider = rootDirectoryInitializerProvider;
    assert fileAttributeByNameProvider != null;
    this.fileAttributeByNameProvider = fileAttributeByNameProvider;
    assert directoryStreamFactoryProvider != null;
    this.directoryStreamFactoryProvider = directoryStreamFactoryProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are called in exactly the order
   * written, from the vault path to the directory stream factory. If one of them throws, the
   * providers after it are not called, and neither construction nor member injection happens.
   */
  @Override
  public CryptoFileSystem get() {
    // injectMembers applies the stored injector to the freshly built instance and hands that same
    // instance back, so the caller receives an object that has been both constructed and
    // member-injected.
    return MembersInjectors.injectMembers(
        cryptoFileSystemMembersInjector,
        new CryptoFileSystem(
            pathToVaultProvider.get(),
            propertiesProvider.get(),
            cryptorProvider.get(),
            providerProvider.get(),
            cryptoFileSystemsProvider.get(),
            fileStoreProvider.get(),
            openCryptoFilesProvider.get(),
            cryptoPathMapperProvider.get(),
            dirIdProvider.get(),
            fileAttributeProvider.get(),
            fileAttributeViewProvider.get(),
            pathMatcherFactoryProvider.get(),
            cryptoPathFactoryProvider.get(),
            statsProvider.get(),
            rootDirectoryInitializerProvider.get(),
            fileAttributeByNameProvider.get(),
            directoryStreamFactoryProvider.get()));
  }

  /**
   * Returns a new factory built from the same arguments, exposed only through the Factory
   * interface. It adds no checks beyond the constructor's assertions, so the same null rules
   * apply.
   */
  public static Factory<CryptoFileSystem> create(
      MembersInjector<CryptoFileSystem> cryptoFileSystemMembersInjector,
      Provider<Path> pathToVaultProvider,
      Provider<CryptoFileSystemProperties> propertiesProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<CryptoFileSystemProvider> providerProvider,
      Provider<CryptoFileSystems> cryptoFileSystemsProvider,
      Provider<CryptoFileStore> fileStoreProvider,
      Provider<OpenCryptoFiles> openCryptoFilesProvider,
      Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<DirectoryIdProvider> dirIdProvider,
      Provider<CryptoFileAttributeProvider> fileAttributeProvider,
      Provider<CryptoFileAttributeViewProvider> fileAttributeViewProvider,
      Provider<PathMatcherFactory> pathMatcherFactoryProvider,
      Provider<CryptoPathFactory> cryptoPathFactoryProvider,
      Provider<CryptoFileSystemStats> statsProvider,
      Provider<RootDirectoryInitializer> rootDirectoryInitializerProvider,
      Provider<CryptoFileAttributeByNameProvider> fileAttributeByNameProvider,
      Provider<DirectoryStreamFactory> directoryStreamFactoryProvider) {  
    // Each argument is passed through in constructor order; because every provider has a distinct
    // generic type, a swapped pair would fail to compile instead of wiring the wrong dependency.
    return new CryptoFileSystem_Factory(
        cryptoFileSystemMembersInjector,
        pathToVaultProvider,
        propertiesProvider,
        cryptorProvider,
        providerProvider,
        cryptoFileSystemsProvider,
        fileStoreProvider,
        openCryptoFilesProvider,
        cryptoPathMapperProvider,
        dirIdProvider,
        fileAttributeProvider,
        fileAttributeViewProvider,
        pathMatcherFactoryProvider,
        cryptoPathFactoryProvider,
        statsProvider,
        rootDirectoryInitializerProvider,
        fileAttributeByNameProvider,
        directoryStreamFactoryProvider);
  }
}
