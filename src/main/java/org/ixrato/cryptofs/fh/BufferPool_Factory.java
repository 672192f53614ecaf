package org.ixrato.cryptofs.fh;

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
public final class BufferPool_Factory implements Factory<BufferPool> {
  private final Provider<Cryptor> cryptorProvider;

  public BufferPool_Factory(Provider<Cryptor> cryptorProvider) {
    this.cryptorProvider = cryptorProvider;
  }

  @Override
  public BufferPool get() {
    return newInstance(cryptorProvider.get());
  }

  public static BufferPool_Factory create(javax.inject.Provider<Cryptor> cryptorProvider) {
    return new BufferPool_Factory(Providers.asDaggerProvider(cryptorProvider));
  }

  public static BufferPool_Factory create(Provider<Cryptor> cryptorProvider) {
    return new BufferPool_Factory(cryptorProvider);
  }

  public static BufferPool newInstance(Cryptor cryptor) {
    return new BufferPool(cryptor);
  }
}
