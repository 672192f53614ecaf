/*
 * Supplies the EffectiveOpenOptions of an OpenCryptoFileModule to Dagger. Every get call goes
 * through provideInstance to proxyProvideOptions, which calls provideOptions and returns the
 * result only when it is non-null.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OpenCryptoFileModule_ProvideOptionsFactory implements Factory<EffectiveOpenOptions> {
  private final OpenCryptoFileModule module;

  public OpenCryptoFileModule_ProvideOptionsFactory(OpenCryptoFileModule module) {
    this.module = module;
  }

  @Override
  public EffectiveOpenOptions get() {
    return provideInstance(module);
  }

  public static EffectiveOpenOptions provideInstance(OpenCryptoFileModule module) {
    return proxyProvideOptions(module);
  }

  public static OpenCryptoFileModule_ProvideOptionsFactory create(OpenCryptoFileModule module) {
    return new OpenCryptoFileModule_ProvideOptionsFactory(module);
  }

  /**
   * A null from provideOptions throws NullPointerException with the message below, so it is never
   * injected.
   */
  public static EffectiveOpenOptions proxyProvideOptions(OpenCryptoFileModule instance) {
    return Preconditions.checkNotNull(
        instance.provideOptions(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
