/*
 * Supplies a BasicFileAttributeView to Dagger by taking a Path from its provider and passing it to
 * the module's provideBasicFileAttributeView. A call runs get(), then provideInstance, then the
 * proxy, which rejects a null view. Nothing is cached here, so each get() resolves the path and
 * calls the module again.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributeView;

import javax.inject.Provider;

public final class OpenCryptoFileFactoryModule_ProvideBasicFileAttributeViewFactory implements Factory<BasicFileAttributeView> {
  private final OpenCryptoFileFactoryModule module;

  private final Provider<Path> pathProvider;

  /**
   * The constructor only stores the module and the provider, and calls neither of them. The path
   * is first requested when get() or provideInstance runs.
   */
  public OpenCryptoFileFactoryModule_ProvideBasicFileAttributeViewFactory(
      OpenCryptoFileFactoryModule module, Provider<Path> pathProvider) {
    this.module = module;
    this.pathProvider = pathProvider;
  }

  @Override
  public BasicFileAttributeView get() {
    return provideInstance(module, pathProvider);
  }

  public static BasicFileAttributeView provideInstance(
      OpenCryptoFileFactoryModule module, Provider<Path> pathProvider) {
    return proxyProvideBasicFileAttributeView(module, pathProvider.get());
  }

  public static OpenCryptoFileFactoryModule_ProvideBasicFileAttributeViewFactory create(
      OpenCryptoFileFactoryModule module, Provider<Path> pathProvider) {
    return new OpenCryptoFileFactoryModule_ProvideBasicFileAttributeViewFactory(module, pathProvider);
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with this message if the module returns
   * null, so callers never receive a null view.
   */
  public static BasicFileAttributeView proxyProvideBasicFileAttributeView(
      OpenCryptoFileFactoryModule instance, Path path) {
    return Preconditions.checkNotNull(
        instance.provideBasicFileAttributeView(path),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
