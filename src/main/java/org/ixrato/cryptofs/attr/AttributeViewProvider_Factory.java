/*
 * Builds the file-system-scoped AttributeViewProvider and hands it an
 * AttributeViewComponent.Factory. That factory creates view components from a cleartext path, a
 * view class and link options. get asks its single provider for the factory on each call and
 * passes it to the constructor through newInstance.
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
public final class AttributeViewProvider_Factory implements Factory<AttributeViewProvider> {
  // Holds a provider of the subcomponent factory rather than any view, so no view is built when
  // this factory is created.
  private final Provider<AttributeViewComponent.Factory> attrViewComponentFactoryProvider;

  public AttributeViewProvider_Factory(
      Provider<AttributeViewComponent.Factory> attrViewComponentFactoryProvider) {
    this.attrViewComponentFactoryProvider = attrViewComponentFactoryProvider;
  }

  @Override
  public AttributeViewProvider get() {
    return newInstance(attrViewComponentFactoryProvider.get());
  }

  public static AttributeViewProvider_Factory create(
      javax.inject.Provider<AttributeViewComponent.Factory> attrViewComponentFactoryProvider) {
    // Adapts the javax.inject provider for Dagger before constructing.
    return new AttributeViewProvider_Factory(Providers.asDaggerProvider(attrViewComponentFactoryProvider));
  }

  public static AttributeViewProvider_Factory create(
      Provider<AttributeViewComponent.Factory> attrViewComponentFactoryProvider) {
    return new AttributeViewProvider_Factory(attrViewComponentFactoryProvider);
  }

  public static AttributeViewProvider newInstance(
      AttributeViewComponent.Factory attrViewComponentFactory) {
    // Static path taking the component factory directly, bypassing the provider.
    return new AttributeViewProvider(attrViewComponentFactory);
  }
}
