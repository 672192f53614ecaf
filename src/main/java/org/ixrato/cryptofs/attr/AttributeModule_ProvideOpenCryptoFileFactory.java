/*
 * Resolves the Optional<OpenCryptoFile> for one ciphertext path by handing the OpenCryptoFiles
 * registry and that path to AttributeModule.provideOpenCryptoFile. get pulls both values from its
 * providers and forwards them to the static method, which guards the result against null. The
 * produced type matches the openCryptoFile input of AttributeModule_ProvideAttributesFactory, and
 * both share the attribute scope.
 */
package org.ixrato.cryptofs.attr;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.nio.file.Path;
import java.util.Optional;

import org.ixrato.cryptofs.fh.OpenCryptoFile;
import org.ixrato.cryptofs.fh.OpenCryptoFiles;

@ScopeMetadata("org.ixrato.cryptofs.attr.AttributeScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AttributeModule_ProvideOpenCryptoFileFactory implements Factory<Optional<OpenCryptoFile>> {
  // Registry of open files, fetched anew from its provider on each get call.
  private final Provider<OpenCryptoFiles> openCryptoFilesProvider;

  private final Provider<Path> ciphertextPathProvider;

  public AttributeModule_ProvideOpenCryptoFileFactory(
      Provider<OpenCryptoFiles> openCryptoFilesProvider, Provider<Path> ciphertextPathProvider) {
    this.openCryptoFilesProvider = openCryptoFilesProvider;
    this.ciphertextPathProvider = ciphertextPathProvider;
  }

  @Override
  public Optional<OpenCryptoFile> get() {
    return provideOpenCryptoFile(openCryptoFilesProvider.get(), ciphertextPathProvider.get());
  }

  public static AttributeModule_ProvideOpenCryptoFileFactory create(
      javax.inject.Provider<OpenCryptoFiles> openCryptoFilesProvider,
      javax.inject.Provider<Path> ciphertextPathProvider) {
    // Wraps both javax.inject providers for Dagger, then delegates to the plain constructor.
    return new AttributeModule_ProvideOpenCryptoFileFactory(Providers.asDaggerProvider(openCryptoFilesProvider), Providers.asDaggerProvider(ciphertextPathProvider));
  }

  public static AttributeModule_ProvideOpenCryptoFileFactory create(
      Provider<OpenCryptoFiles> openCryptoFilesProvider, Provider<Path> ciphertextPathProvider) {
    return new AttributeModule_ProvideOpenCryptoFileFactory(openCryptoFilesProvider, ciphertextPathProvider);
  }

  public static Optional<OpenCryptoFile> provideOpenCryptoFile(OpenCryptoFiles openCryptoFiles,
      Path ciphertextPath) {
    // An absent open file must be expressed as Optional.empty(). A null return trips the
    // precondition and throws instead of propagating.
    return Preconditions.checkNotNullFromProvides(AttributeModule.provideOpenCryptoFile(openCryptoFiles, ciphertextPath));
  }
}
