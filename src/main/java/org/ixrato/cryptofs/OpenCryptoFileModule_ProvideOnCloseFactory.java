/*
 * Exposes the module's provideOnClose callback to Dagger as a Factory of Runnable, so each get
 * call asks the held module again for its close action.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OpenCryptoFileModule_ProvideOnCloseFactory implements Factory<Runnable> {
  private final OpenCryptoFileModule module;

  public OpenCryptoFileModule_ProvideOnCloseFactory(OpenCryptoFileModule module) {
    this.module = module;
  }

  @Override
  public Runnable get() {
    return provideInstance(module);
  }

  public static Runnable provideInstance(OpenCryptoFileModule module) {
    return proxyProvideOnClose(module);
  }

  public static OpenCryptoFileModule_ProvideOnCloseFactory create(OpenCryptoFileModule module) {
    return new OpenCryptoFileModule_ProvideOnCloseFactory(module);
  }

  public static Runnable proxyProvideOnClose(OpenCryptoFileModule instance) {
    // A null result from provideOnClose makes checkNotNull throw a NullPointerException with this
    // message, so null is never passed on to injection sites.
    return Preconditions.checkNotNull(instance.provideOnClose(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
