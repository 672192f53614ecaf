/*
 * Looks up an optional FileAttributeView by passing a map of view providers and a requested view
 * class to CryptoFileAttributeViewModule.provideAttributeView. Each get call fetches both inputs
 * again from their providers and asks the module again, so this class caches no result. The static
 * create and provideInstance methods let the same lookup be built or run without an instance. The
 * proxy method passes the module's answer through a null check.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.file.attribute.FileAttributeView;
import java.util.Map;
import java.util.Optional;

import javax.inject.Provider;

public final class CryptoFileAttributeViewModule_ProvideAttributeViewFactory implements Factory<Optional<FileAttributeView>> {
  private final Provider<Map<Class<?>, Provider<FileAttributeView>>> providersProvider;

  private final Provider<Class<? extends FileAttributeView>> requestedTypeProvider;

  public CryptoFileAttributeViewModule_ProvideAttributeViewFactory(
      Provider<Map<Class<?>, Provider<FileAttributeView>>> providersProvider,
      Provider<Class<? extends FileAttributeView>> requestedTypeProvider) {
    this.providersProvider = providersProvider;
    this.requestedTypeProvider = requestedTypeProvider;
  }

  @Override
  public Optional<FileAttributeView> get() {
    return provideInstance(providersProvider, requestedTypeProvider);
  }

  public static Optional<FileAttributeView> provideInstance(
      Provider<Map<Class<?>, Provider<FileAttributeView>>> providersProvider,
      Provider<Class<? extends FileAttributeView>> requestedTypeProvider) {
    // The map provider is resolved before the requested-type provider. If either one throws, the
    // exception propagates before the module method runs.
    return proxyProvideAttributeView(providersProvider.get(), requestedTypeProvider.get());
  }

  public static CryptoFileAttributeViewModule_ProvideAttributeViewFactory create(
      Provider<Map<Class<?>, Provider<FileAttributeView>>> providersProvider,
      Provider<Class<? extends FileAttributeView>> requestedTypeProvider) {
    return new CryptoFileAttributeViewModule_ProvideAttributeViewFactory(providersProvider, requestedTypeProvider);
  }

  public static Optional<FileAttributeView> proxyProvideAttributeView(
      Map<Class<?>, Provider<FileAttributeView>> providers,
      Class<? extends FileAttributeView> requestedType) {
    // An empty Optional passes this check. Only a null Optional reference is rejected, with a
    // NullPointerException carrying the fixed message.
    return Preconditions.checkNotNull(
        CryptoFileAttributeViewModule.provideAttributeView(providers, requestedType), "Cannot return null from a non-@Nullable @Provides method");
  }
}
