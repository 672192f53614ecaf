package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.annotation.processing.Generated;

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
public final class CryptoFileSystemStats_Factory implements Factory<CryptoFileSystemStats> {
  @Override
  public CryptoFileSystemStats get() {
    return newInstance();
  }

  public static CryptoFileSystemStats_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CryptoFileSystemStats newInstance() {
    return new CryptoFileSystemStats();
  }

  private static final class InstanceHolder {
    static final CryptoFileSystemStats_Factory INSTANCE = new CryptoFileSystemStats_Factory();
  }
}
