/*
 * Builds FileNameDecryptor objects from four providers: the vault path, the Cryptor, the
 * DirectoryIdBackup and the LongFileNameProvider. Each get() call pulls one value from every
 * provider and passes them to newInstance, which calls the constructor, so nothing is cached here.
 * The metadata annotations record CryptoFileSystemScoped as the scope and PathToVault as the
 * qualifier on the Path dependency.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.Path;

import org.ixrato.cryptolib.api.Cryptor;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata("org.ixrato.cryptofs.PathToVault")
@DaggerGenerated
public final class FileNameDecryptor_Factory implements Factory<FileNameDecryptor> {
  private final Provider<Path> vaultPathProvider;

  private final Provider<Cryptor> cryptorProvider;

  private final Provider<DirectoryIdBackup> dirIdBackupProvider;

  private final Provider<LongFileNameProvider> longFileNameProvider;

  public FileNameDecryptor_Factory(Provider<Path> vaultPathProvider,
      Provider<Cryptor> cryptorProvider, Provider<DirectoryIdBackup> dirIdBackupProvider,
      Provider<LongFileNameProvider> longFileNameProvider) {
    this.vaultPathProvider = vaultPathProvider;
    this.cryptorProvider = cryptorProvider;
    this.dirIdBackupProvider = dirIdBackupProvider;
    this.longFileNameProvider = longFileNameProvider;
  }

  @Override
  public FileNameDecryptor get() {
    // The four provider calls run left to right on every call, so the returned decryptor is always
    // a new object even when a provider hands back a shared dependency.
    return newInstance(vaultPathProvider.get(), cryptorProvider.get(), dirIdBackupProvider.get(), longFileNameProvider.get());
  }

  /**
   * Wraps each javax.inject provider with Providers.asDaggerProvider before storing it, so both
   * create overloads end in the same constructor with Dagger-typed fields.
   */
  public static FileNameDecryptor_Factory create(
      javax.inject.Provider<Path> vaultPathProvider, javax.inject.Provider<Cryptor> cryptorProvider,
      javax.inject.Provider<DirectoryIdBackup> dirIdBackupProvider,
      javax.inject.Provider<LongFileNameProvider> longFileNameProvider) {
    return new FileNameDecryptor_Factory(Providers.asDaggerProvider(vaultPathProvider), Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(dirIdBackupProvider), Providers.asDaggerProvider(longFileNameProvider));
  }

  public static FileNameDecryptor_Factory create(Provider<Path> vaultPathProvider,
      Provider<Cryptor> cryptorProvider, Provider<DirectoryIdBackup> dirIdBackupProvider,
      Provider<LongFileNameProvider> longFileNameProvider) {
    return new FileNameDecryptor_Factory(vaultPathProvider, cryptorProvider, dirIdBackupProvider, longFileNameProvider);
  }

  /**
   * Builds a decryptor directly from values the caller already holds, skipping the providers;
   * get() also ends here.
   */
  public static FileNameDecryptor newInstance(Path vaultPath, Cryptor cryptor,
      DirectoryIdBackup dirIdBackup, LongFileNameProvider longFileNameProvider) {
    return new FileNameDecryptor(vaultPath, cryptor, dirIdBackup, longFileNameProvider);
  }
}
