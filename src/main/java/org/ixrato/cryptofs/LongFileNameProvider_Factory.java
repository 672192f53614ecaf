/*
 * Supplies LongFileNameProvider instances built from the single ReadonlyFlag dependency. On every
 * get() call the stored provider is asked for the flag and newInstance constructs a new
 * LongFileNameProvider from it. The scope recorded in the metadata is CryptoFileSystemScoped, and
 * no qualifier applies.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
@DaggerGenerated
public final class LongFileNameProvider_Factory implements Factory<LongFileNameProvider> {
  private final Provider<ReadonlyFlag> readonlyFlagProvider;

  public LongFileNameProvider_Factory(Provider<ReadonlyFlag> readonlyFlagProvider) {
    this.readonlyFlagProvider = readonlyFlagProvider;
  }

  @Override
  public LongFileNameProvider get() {
    return newInstance(readonlyFlagProvider.get());
  }

  /**
   * Wraps the javax.inject provider with Providers.asDaggerProvider so the field always holds
   * Dagger's Provider type.
   */
  public static LongFileNameProvider_Factory create(
      javax.inject.Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new LongFileNameProvider_Factory(Providers.asDaggerProvider(readonlyFlagProvider));
  }

  public static LongFileNameProvider_Factory create(Provider<ReadonlyFlag> readonlyFlagProvider) {
    return new LongFileNameProvider_Factory(readonlyFlagProvider);
  }

  public static LongFileNameProvider newInstance(ReadonlyFlag readonlyFlag) {
    return new LongFileNameProvider(readonlyFlag);
  }
}
