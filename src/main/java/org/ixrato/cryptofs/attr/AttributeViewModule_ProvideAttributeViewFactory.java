/*
 * Chooses a FileAttributeView for a requested view class from a map keyed by class. The choice
 * itself is made by AttributeViewModule.provideAttributeView. The requested class matches the
 * Class<? extends FileAttributeView> bound by AttributeViewComponent.Factory.create, and both live
 * in the attribute-view scope. get fetches the map and the class from their providers on every
 * call, then the static method guards the Optional it returns against null.
 */
package org.ixrato.cryptofs.attr;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.attribute.FileAttributeView;
import java.util.Map;
import java.util.Optional;

@ScopeMetadata("org.ixrato.cryptofs.attr.AttributeViewScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AttributeViewModule_ProvideAttributeViewFactory implements Factory<Optional<FileAttributeView>> {
  // Keyed by Class<?> while the requested type is Class<? extends FileAttributeView>, so a
  // narrower class is looked up in a wider map.
  private final Provider<Map<Class<?>, FileAttributeView>> providersProvider;

  private final Provider<Class<? extends FileAttributeView>> requestedTypeProvider;

  public AttributeViewModule_ProvideAttributeViewFactory(
      Provider<Map<Class<?>, FileAttributeView>> providersProvider,
      Provider<Class<? extends FileAttributeView>> requestedTypeProvider) {
    this.providersProvider = providersProvider;
    this.requestedTypeProvider = requestedTypeProvider;
  }

  @Override
  public Optional<FileAttributeView> get() {
    // The map is re-fetched per call, so changes in what the map provider returns are seen by
    // later calls.
    return provideAttributeView(providersProvider.get(), requestedTypeProvider.get());
  }

  public static AttributeViewModule_ProvideAttributeViewFactory create(
      javax.inject.Provider<Map<Class<?>, FileAttributeView>> providersProvider,
      javax.inject.Provider<Class<? extends FileAttributeView>> requestedTypeProvider) {
    return new AttributeViewModule_ProvideAttributeViewFactory(Providers.asDaggerProvider(providersProvider), Providers.asDaggerProvider(requestedTypeProvider));
  }

  public static AttributeViewModule_ProvideAttributeViewFactory create(
      Provider<Map<Class<?>, FileAttributeView>> providersProvider,
      Provider<Class<? extends FileAttributeView>> requestedTypeProvider) {
    return new AttributeViewModule_ProvideAttributeViewFactory(providersProvider, requestedTypeProvider);
  }

  // The unchecked suppression covers the generic Map and Class arguments passed through to the
  // module method.
  @SuppressWarnings("unchecked")
  public static Optional<FileAttributeView> provideAttributeView(
      Map<Class<?>, FileAttributeView> providers,
      Class<? extends FileAttributeView> requestedType) {
    // A null Optional from the module method throws a NullPointerException here. A missing view
    // has to come back as an empty Optional instead.
    return Preconditions.checkNotNullFromProvides(AttributeViewModule.provideAttributeView(providers, requestedType));
  }
}
