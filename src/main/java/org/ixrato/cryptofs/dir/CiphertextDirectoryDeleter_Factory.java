/*
 * Builds CiphertextDirectoryDeleter instances for Dagger from a DirectoryStreamFactory supplied by
 * a provider.
 */
package org.ixrato.cryptofs.dir;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Unlike most factories in this package, which name DirectoryStreamScoped, this one's scope
 * metadata names CryptoFileSystemScoped. The binding is therefore declared at the file-system
 * scope rather than the per-stream scope.
 */
@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CiphertextDirectoryDeleter_Factory implements Factory<CiphertextDirectoryDeleter> {
  private final Provider<DirectoryStreamFactory> directoryStreamFactoryProvider;

  public CiphertextDirectoryDeleter_Factory(
      Provider<DirectoryStreamFactory> directoryStreamFactoryProvider) {
    this.directoryStreamFactoryProvider = directoryStreamFactoryProvider;
  }

  @Override
  public CiphertextDirectoryDeleter get() {
    // Fetches the stream factory on every call and wraps it in a new deleter.
    return newInstance(directoryStreamFactoryProvider.get());
  }

  public static CiphertextDirectoryDeleter_Factory create(
      javax.inject.Provider<DirectoryStreamFactory> directoryStreamFactoryProvider) {
    return new CiphertextDirectoryDeleter_Factory(Providers.asDaggerProvider(directoryStreamFactoryProvider));
  }

  public static CiphertextDirectoryDeleter_Factory create(
      Provider<DirectoryStreamFactory> directoryStreamFactoryProvider) {
    // Stores the Dagger provider as given, without adapting it.
    return new CiphertextDirectoryDeleter_Factory(directoryStreamFactoryProvider);
  }

  public static CiphertextDirectoryDeleter newInstance(
      DirectoryStreamFactory directoryStreamFactory) {
    return new CiphertextDirectoryDeleter(directoryStreamFactory);
  }
}
