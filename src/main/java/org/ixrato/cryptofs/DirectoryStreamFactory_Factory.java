/*
 * Assembles DirectoryStreamFactory objects from six providers. The instance stores them, and get
 * pulls one value from each and passes them positionally to the constructor. create builds such a
 * factory from providers, while newInstance skips providers and takes ready values. Because every
 * argument is positional, the order must stay the same across the constructor, create, get and
 * newInstance: cryptor, long-file-name provider, conflict resolver, path mapper, FinallyUtil, name
 * pattern.
 */
package org.ixrato.cryptofs;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.ixrato.cryptolib.api.Cryptor;

public final class DirectoryStreamFactory_Factory implements Factory<DirectoryStreamFactory> {
  private final Provider<Cryptor> cryptorProvider;

  private final Provider<LongFileNameProvider> longFileNameProvider;

  private final Provider<ConflictResolver> conflictResolverProvider;

  private final Provider<CryptoPathMapper> cryptoPathMapperProvider;

  private final Provider<FinallyUtil> finallyUtilProvider;

  private final Provider<EncryptedNamePattern> encryptedNamePatternProvider;

  public DirectoryStreamFactory_Factory(
      Provider<Cryptor> cryptorProvider,
      Provider<LongFileNameProvider> longFileNameProvider,
      Provider<ConflictResolver> conflictResolverProvider,
      Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<FinallyUtil> finallyUtilProvider,
      Provider<EncryptedNamePattern> encryptedNamePatternProvider) {
    this.cryptorProvider = cryptorProvider;
    this.longFileNameProvider = longFileNameProvider;
    this.conflictResolverProvider = conflictResolverProvider;
    this.cryptoPathMapperProvider = cryptoPathMapperProvider;
    this.finallyUtilProvider = finallyUtilProvider;
    this.encryptedNamePatternProvider = encryptedNamePatternProvider;
  }

  /**
   * Each call asks every provider again, so whether results share parts depends only on how those
   * providers behave. Arguments are evaluated left to right, so a provider that throws stops
   * construction before the later providers are asked or the constructor runs.
   */
  @Override
  public DirectoryStreamFactory get() {
    return new DirectoryStreamFactory(
        cryptorProvider.get(),
        longFileNameProvider.get(),
        conflictResolverProvider.get(),
        cryptoPathMapperProvider.get(),
        finallyUtilProvider.get(),
        encryptedNamePatternProvider.get());
  }

  public static DirectoryStreamFactory_Factory create(
      Provider<Cryptor> cryptorProvider,
      Provider<LongFileNameProvider> longFileNameProvider,
      Provider<ConflictResolver> conflictResolverProvider,
      Provider<CryptoPathMapper> cryptoPathMapperProvider,
      Provider<FinallyUtil> finallyUtilProvider,
      Provider<EncryptedNamePattern> encryptedNamePatternProvider) {
    return new DirectoryStreamFactory_Factory(cryptorProvider, longFileNameProvider, conflictResolverProvider, cryptoPathMapperProvider, finallyUtilProvider, encryptedNamePatternProvider);
  }

  /**
   * Four of the six arguments are Object and cast to their types, so a mismatched value fails with
   * ClassCastException. Only cryptor and cryptoPathMapper are checked at compile time.
   */
  public static DirectoryStreamFactory newInstance(Cryptor cryptor, Object longFileNameProvider, Object conflictResolver, CryptoPathMapper cryptoPathMapper, Object finallyUtil, Object encryptedNamePattern) {
    return new DirectoryStreamFactory(cryptor, (LongFileNameProvider) longFileNameProvider, (ConflictResolver) conflictResolver, cryptoPathMapper, (FinallyUtil) finallyUtil, (EncryptedNamePattern) encryptedNamePattern);
  }
}
