/*
 * Builds the file-system-scoped AttributeProvider from three dependencies: the
 * AttributeComponent.Factory, the CryptoPathMapper and Symlinks. get resolves all three providers
 * on each call and hands them to the constructor through newInstance. The two create overloads
 * differ only in whether the supplied providers come from javax.inject, which are first wrapped
 * for Dagger. The factory holds no state beyond its three provider references.
 */
package org.ixrato.cryptofs.attr;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.ixrato.cryptofs.CryptoPathMapper;
import org.ixrato.cryptofs.Symlinks;

@ScopeMetadata("org.ixrato.cryptofs.CryptoFileSystemScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AttributeProvider_Factory implements Factory<AttributeProvider> {
  // Supplies the component factory itself, not a component, and is asked for it again on every get
  // call.
  private final Provider<AttributeComponent.Factory> attributeComponentFactoryProvider;

  private final Provider<CryptoPathMapper> pathMapperProvider;

  private final Provider<Symlinks> symlinksProvider;

  public AttributeProvider_Factory(
      Provider<AttributeComponent.Factory> attributeComponentFactoryProvider,
      Provider<CryptoPathMapper> pathMapperProvider, Provider<Symlinks> symlinksProvider) {
    this.attributeComponentFactoryProvider = attributeComponentFactoryProvider;
    this.pathMapperProvider = pathMapperProvider;
    this.symlinksProvider = symlinksProvider;
  }

  @Override
  public AttributeProvider get() {
    // Argument order here must match the constructor parameter order: component factory, path
    // mapper, symlinks.
    return newInstance(attributeComponentFactoryProvider.get(), pathMapperProvider.get(), symlinksProvider.get());
  }

  public static AttributeProvider_Factory create(
      javax.inject.Provider<AttributeComponent.Factory> attributeComponentFactoryProvider,
      javax.inject.Provider<CryptoPathMapper> pathMapperProvider,
      javax.inject.Provider<Symlinks> symlinksProvider) {
    // Converts each javax.inject provider with Providers.asDaggerProvider before construction.
    return new AttributeProvider_Factory(Providers.asDaggerProvider(attributeComponentFactoryProvider), Providers.asDaggerProvider(pathMapperProvider), Providers.asDaggerProvider(symlinksProvider));
  }

  public static AttributeProvider_Factory create(
      Provider<AttributeComponent.Factory> attributeComponentFactoryProvider,
      Provider<CryptoPathMapper> pathMapperProvider, Provider<Symlinks> symlinksProvider) {
    return new AttributeProvider_Factory(attributeComponentFactoryProvider, pathMapperProvider, symlinksProvider);
  }

  // Static construction path for callers that already hold the three dependencies and need no
  // providers.
  public static AttributeProvider newInstance(
      AttributeComponent.Factory attributeComponentFactory, CryptoPathMapper pathMapper,
      Symlinks symlinks) {
    return new AttributeProvider(attributeComponentFactory, pathMapper, symlinks);
  }
}
