/*
 * Builds BrokenDirectoryFilter instances for Dagger from a supplier of the CryptoPathMapper, with
 * metadata that ties the binding to the DirectoryStreamScoped scope.
 */
package org.ixrato.cryptofs.dir;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.ixrato.cryptofs.CryptoPathMapper;

@ScopeMetadata("org.ixrato.cryptofs.dir.DirectoryStreamScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BrokenDirectoryFilter_Factory implements Factory<BrokenDirectoryFilter> {
  private final Provider<CryptoPathMapper> cryptoPathMapperProvider;

  public BrokenDirectoryFilter_Factory(Provider<CryptoPathMapper> cryptoPathMapperProvider) {
    this.cryptoPathMapperProvider = cryptoPathMapperProvider;
  }

  @Override
  public BrokenDirectoryFilter get() {
    // Fetches a mapper from the provider on every call and passes it to a new filter. The factory
    // caches nothing itself, so any reuse comes from the scope applied around it.
    return newInstance(cryptoPathMapperProvider.get());
  }

  public static BrokenDirectoryFilter_Factory create(
      javax.inject.Provider<CryptoPathMapper> cryptoPathMapperProvider) {
    // Adapts a javax.inject provider to Dagger's own Provider type, so both provider flavours end
    // up in the same field.
    return new BrokenDirectoryFilter_Factory(Providers.asDaggerProvider(cryptoPathMapperProvider));
  }

  public static BrokenDirectoryFilter_Factory create(
      Provider<CryptoPathMapper> cryptoPathMapperProvider) {
    return new BrokenDirectoryFilter_Factory(cryptoPathMapperProvider);
  }

  public static BrokenDirectoryFilter newInstance(CryptoPathMapper cryptoPathMapper) {
    return new BrokenDirectoryFilter(cryptoPathMapper);
  }
}
