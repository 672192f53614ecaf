/*
 * Supplies the BasicFileAttributes for one attribute-scoped lookup. It gathers six inputs: the
 * ciphertext attributes, file type and path, the cryptor, an optional open file and the file
 * system properties. It hands them to AttributeModule.provideAttributes. get resolves every
 * provider and forwards to the static provideAttributes, which rejects a null result. The
 * qualifier metadata lists jakarta.inject.Named, so a name qualifier takes part in this binding's
 * signature. The class does not show which of the bindings carries it.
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
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Optional;

import org.ixrato.cryptofs.CryptoFileSystemProperties;
import org.ixrato.cryptofs.common.CiphertextFileType;
import org.ixrato.cryptofs.fh.OpenCryptoFile;
import org.ixrato.cryptolib.api.Cryptor;

@ScopeMetadata("org.ixrato.cryptofs.attr.AttributeScoped")
@QualifierMetadata("jakarta.inject.Named")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AttributeModule_ProvideAttributesFactory implements Factory<BasicFileAttributes> {
  // Attributes of the ciphertext file, distinct from the BasicFileAttributes this factory produces
  // although both share the same type.
  private final Provider<BasicFileAttributes> ciphertextAttributesProvider;

  private final Provider<CiphertextFileType> ciphertextFileTypeProvider;

  private final Provider<Path> ciphertextPathProvider;

  private final Provider<Cryptor> cryptorProvider;

  // Holds an Optional rather than a nullable value. An empty Optional is a normal input and
  // reaches the module method unchanged.
  private final Provider<Optional<OpenCryptoFile>> openCryptoFileProvider;

  private final Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider;

  public AttributeModule_ProvideAttributesFactory(
      Provider<BasicFileAttributes> ciphertextAttributesProvider,
      Provider<CiphertextFileType> ciphertextFileTypeProvider,
      Provider<Path> ciphertextPathProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<Optional<OpenCryptoFile>> openCryptoFileProvider,
      Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider) {
    this.ciphertextAttributesProvider = ciphertextAttributesProvider;
    this.ciphertextFileTypeProvider = ciphertextFileTypeProvider;
    this.ciphertextPathProvider = ciphertextPathProvider;
    this.cryptorProvider = cryptorProvider;
    this.openCryptoFileProvider = openCryptoFileProvider;
    this.fileSystemPropertiesProvider = fileSystemPropertiesProvider;
  }

  @Override
  public BasicFileAttributes get() {
    // Every provider is invoked once per get call, so this factory itself never reuses an
    // attribute object across calls.
    return provideAttributes(ciphertextAttributesProvider.get(), ciphertextFileTypeProvider.get(), ciphertextPathProvider.get(), cryptorProvider.get(), openCryptoFileProvider.get(), fileSystemPropertiesProvider.get());
  }

  public static AttributeModule_ProvideAttributesFactory create(
      javax.inject.Provider<BasicFileAttributes> ciphertextAttributesProvider,
      javax.inject.Provider<CiphertextFileType> ciphertextFileTypeProvider,
      javax.inject.Provider<Path> ciphertextPathProvider,
      javax.inject.Provider<Cryptor> cryptorProvider,
      javax.inject.Provider<Optional<OpenCryptoFile>> openCryptoFileProvider,
      javax.inject.Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider) {
    // Adapts all six javax.inject providers with Providers.asDaggerProvider, then uses the same
    // constructor as the Dagger-provider overload.
    return new AttributeModule_ProvideAttributesFactory(Providers.asDaggerProvider(ciphertextAttributesProvider), Providers.asDaggerProvider(ciphertextFileTypeProvider), Providers.asDaggerProvider(ciphertextPathProvider), Providers.asDaggerProvider(cryptorProvider), Providers.asDaggerProvider(openCryptoFileProvider), Providers.asDaggerProvider(fileSystemPropertiesProvider));
  }

  public static AttributeModule_ProvideAttributesFactory create(
      Provider<BasicFileAttributes> ciphertextAttributesProvider,
      Provider<CiphertextFileType> ciphertextFileTypeProvider,
      Provider<Path> ciphertextPathProvider,
      Provider<Cryptor> cryptorProvider,
      Provider<Optional<OpenCryptoFile>> openCryptoFileProvider,
      Provider<CryptoFileSystemProperties> fileSystemPropertiesProvider) {
    return new AttributeModule_ProvideAttributesFactory(ciphertextAttributesProvider, ciphertextFileTypeProvider, ciphertextPathProvider, cryptorProvider, openCryptoFileProvider, fileSystemPropertiesProvider);
  }

  public static BasicFileAttributes provideAttributes(BasicFileAttributes ciphertextAttributes,
      CiphertextFileType ciphertextFileType, Path ciphertextPath, Cryptor cryptor,
      Optional<OpenCryptoFile> openCryptoFile, CryptoFileSystemProperties fileSystemProperties) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so consumers of this binding never receive null from it.
    return Preconditions.checkNotNullFromProvides(AttributeModule.provideAttributes(ciphertextAttributes, ciphertextFileType, ciphertextPath, cryptor, openCryptoFile, fileSystemProperties));
  }
}
