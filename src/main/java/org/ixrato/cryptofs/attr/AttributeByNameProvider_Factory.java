/*
 * Builds AttributeByNameProvider objects by taking one AttributeProvider and one
 * AttributeViewProvider from the providers in its fields and passing both to the constructor. The
 * two create overloads differ only in the provider type they accept. The javax.inject one wraps
 * each argument with Providers.asDaggerProvider before delegating. get keeps no cache and builds a
 * new object on every call. The scope named in the metadata is applied outside this class.
 */
package org.ixrato.cryptofs.attr;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AttributeByNameProvider_Factory implements Factory<AttributeByNameProvider> {
  private final Provider<AttributeProvider> attributeProvider;

  private final Provider<AttributeViewProvider> attributeViewProvider;

  public AttributeByNameProvider_Factory(Provider<AttributeProvider> attributeProvider,
      Provider<AttributeViewProvider> attributeViewProvider) {
    this.attributeProvider = attributeProvider;
    this.attributeViewProvider = attributeViewProvider;
  }

  @Override
  public AttributeByNameProvider get() {
    // Both providers are queried on each call, in constructor parameter order, before the
    // constructor runs.
    return newInstance(attributeProvider.get(), attributeViewProvider.get());
  }

  public static AttributeByNameProvider_Factory create(
      javax.inject.Provider<AttributeProvider> attributeProvider,
      javax.inject.Provider<AttributeViewProvider> attributeViewProvider) {
    // Each javax.inject provider is adapted separately, so this factory works only with Dagger
    // providers from here on.
    return new AttributeByNameProvider_Factory(Providers.asDaggerProvider(attributeProvider), Providers.asDaggerProvider(attributeViewProvider));
  }

  public static AttributeByNameProvider_Factory create(
      Provider<AttributeProvider> attributeProvider,
      Provider<AttributeViewProvider> attributeViewProvider) {
    return new AttributeByNameProvider_Factory(attributeProvider, attributeViewProvider);
  }

  // Static path that skips the providers, for callers that already hold both dependencies.
  public static AttributeByNameProvider newInstance(AttributeProvider attributeProvider,
      AttributeViewProvider attributeViewProvider) {
    return new AttributeByNameProvider(attributeProvider, attributeViewProvider);
  }
}
