/*
 * Supplies C9uProcessor instances for Dagger, each built around a C9uConflictResolver taken from a
 * provider, under the DirectoryStreamScoped scope.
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
public final class C9uProcessor_Factory implements Factory<C9uProcessor> {
  // Named conflictRemoverProvider but typed as a provider of C9uConflictResolver. The value it
  // yields is the processor's only constructor argument.
  private final Provider<C9uConflictResolver> conflictRemoverProvider;

  public C9uProcessor_Factory(Provider<C9uConflictResolver> conflictRemoverProvider) {
    this.conflictRemoverProvider = conflictRemoverProvider;
  }

  @Override
  public C9uProcessor get() {
    // Each call obtains a resolver and returns a new processor; the factory keeps no instance
    // between calls.
    return newInstance(conflictRemoverProvider.get());
  }

  public static C9uProcessor_Factory create(
      javax.inject.Provider<C9uConflictResolver> conflictRemoverProvider) {
    return new C9uProcessor_Factory(Providers.asDaggerProvider(conflictRemoverProvider));
  }

  public static C9uProcessor_Factory create(
      Provider<C9uConflictResolver> conflictRemoverProvider) {
    return new C9uProcessor_Factory(conflictRemoverProvider);
  }

  public static C9uProcessor newInstance(C9uConflictResolver conflictRemover) {
    return new C9uProcessor(conflictRemover);
  }
}
