/*
 * Supplies a Supplier of BasicFileAttributeView by passing the current-path reference to
 * OpenCryptoFileModule.provideBasicFileAttributeViewSupplier. The module instance is stored
 * directly, while the path reference comes from a provider resolved anew on each get call. Each
 * get therefore asks the module again for a supplier. The proxy method checks that the module did
 * not return null.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributeView;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.inject.Provider;

public final class OpenCryptoFileModule_ProvideBasicFileAttributeViewSupplierFactory implements Factory<Supplier<BasicFileAttributeView>> {
  private final OpenCryptoFileModule module;

  /**
   * The provider yields an AtomicReference rather than a Path. The supplier the module builds gets
   * a reference whose contents can change after this call.
   */
  private final Provider<AtomicReference<Path>> currentPathProvider;

  public OpenCryptoFileModule_ProvideBasicFileAttributeViewSupplierFactory(
      OpenCryptoFileModule module,
      Provider<AtomicReference<Path>> currentPathProvider) {
    this.module = module;
    this.currentPathProvider = currentPathProvider;
  }

  @Override
  public Supplier<BasicFileAttributeView> get() {
    return provideInstance(module, currentPathProvider);
  }

  public static Supplier<BasicFileAttributeView> provideInstance(
      OpenCryptoFileModule module,
      Provider<AtomicReference<Path>> currentPathProvider) {
    // The path reference is resolved before the module method is invoked. If the provider throws,
    // the module is never called.
    return proxyProvideBasicFileAttributeViewSupplier(module, currentPathProvider.get());
  }

  public static OpenCryptoFileModule_ProvideBasicFileAttributeViewSupplierFactory create(
      OpenCryptoFileModule module,
      Provider<AtomicReference<Path>> currentPathProvider) {
    return new OpenCryptoFileModule_ProvideBasicFileAttributeViewSupplierFactory(module, currentPathProvider);
  }

  public static Supplier<BasicFileAttributeView> proxyProvideBasicFileAttributeViewSupplier(
      OpenCryptoFileModule instance,
      AtomicReference<Path> currentPath) {
    // Only a null Supplier is rejected here, with a NullPointerException carrying the fixed
    // message. A supplier that later yields null is not checked.
    return Preconditions.checkNotNull(
        instance.provideBasicFileAttributeViewSupplier(currentPath), "Cannot return null from a non-@Nullable @Provides method");
  }
}
