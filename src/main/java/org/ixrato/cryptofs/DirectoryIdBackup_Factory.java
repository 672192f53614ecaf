package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

import org.ixrato.cryptolib.api.Cryptor;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DirectoryIdBackup_Factory implements Factory<DirectoryIdBackup> {
  private final Provider<Cryptor> cryptorProvider;

  public DirectoryIdBackup_Factory(Provider<Cryptor> cryptorProvider) {
    this.cryptorProvider = cryptorProvider;
  }

  @Override
  public DirectoryIdBackup get() {
    return newInstance(cryptorProvider.get());
  }

  public static DirectoryIdBackup_Factory create(javax.inject.Provider<Cryptor> cryptorProvider) {
    return new DirectoryIdBackup_Factory(Providers.asDaggerProvider(cryptorProvider));
  }

  public static DirectoryIdBackup_Factory create(Provider<Cryptor> cryptorProvider) {
    return new DirectoryIdBackup_Factory(cryptorProvider);
  }

  public static DirectoryIdBackup newInstance(Cryptor cryptor) {
    return new DirectoryIdBackup(cryptor);
  }
}
