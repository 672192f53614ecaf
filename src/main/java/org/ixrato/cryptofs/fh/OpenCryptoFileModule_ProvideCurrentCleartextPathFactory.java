package org.ixrato.cryptofs.fh;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;

import java.util.concurrent.atomic.AtomicReference;

import org.ixrato.cryptofs.CryptoPath;

@ScopeMetadata("org.ixrato.cryptofs.fh.OpenFileScoped")
@QualifierMetadata("org.ixrato.cryptofs.fh.CurrentOpenFileCleartextPath")
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OpenCryptoFileModule_ProvideCurrentCleartextPathFactory implements Factory<AtomicReference<CryptoPath>> {
  private final OpenCryptoFileModule module;

  public OpenCryptoFileModule_ProvideCurrentCleartextPathFactory(OpenCryptoFileModule module) {
    this.module = module;
  }

  @Override
  public AtomicReference<CryptoPath> get() {
    return provideCurrentCleartextPath(module);
  }

  public static OpenCryptoFileModule_ProvideCurrentCleartextPathFactory create(
      OpenCryptoFileModule module) {
    return new OpenCryptoFileModule_ProvideCurrentCleartextPathFactory(module);
  }

  public static AtomicReference<CryptoPath> provideCurrentCleartextPath(OpenCryptoFileModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCurrentCleartextPath());
  }
}
