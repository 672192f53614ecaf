/*
 * Assembles a C9rProcessor for Dagger from a C9rDecryptor and a C9rConflictResolver, each read
 * from its provider when get() runs.
 */
package org.ixrato.cryptofs.dir;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("org.ixrato.cryptofs.dir.DirectoryStreamScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class C9rProcessor_Factory implements Factory<C9rProcessor> {
  private final Provider<C9rDecryptor> decryptorProvider;

  private final Provider<C9rConflictResolver> conflictResolverProvider;

  public C9rProcessor_Factory(Provider<C9rDecryptor> decryptorProvider,
      Provider<C9rConflictResolver> conflictResolverProvider) {
    this.decryptorProvider = decryptorProvider;
    this.conflictResolverProvider = conflictResolverProvider;
  }

  @Override
  public C9rProcessor get() {
    // Asks for the decryptor before the conflict resolver, matching the processor's constructor
    // order, and builds a new processor on every call.
    return newInstance(decryptorProvider.get(), conflictResolverProvider.get());
  }

  public static C9rProcessor_Factory create(
      javax.inject.Provider<C9rDecryptor> decryptorProvider,
      javax.inject.Provider<C9rConflictResolver> conflictResolverProvider) {
    return new C9rProcessor_Factory(Providers.asDaggerProvider(decryptorProvider), Providers.asDaggerProvider(conflictResolverProvider));
  }

  public static C9rProcessor_Factory create(Provider<C9rDecryptor> decryptorProvider,
      Provider<C9rConflictResolver> conflictResolverProvider) {
    return new C9rProcessor_Factory(decryptorProvider, conflictResolverProvider);
  }

  // Accepts its arguments as Object and casts them. Anything other than a C9rDecryptor and a
  // C9rConflictResolver therefore compiles but fails with ClassCastException at run time, while
  // null passes the cast unchanged.
  public static C9rProcessor newInstance(Object decryptor, Object conflictResolver) {
    return new C9rProcessor((C9rDecryptor) decryptor, (C9rConflictResolver) conflictResolver);
  }
}
