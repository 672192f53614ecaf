/*
 * Builds C9sProcessor instances for Dagger around a single C9sInflator taken from a provider,
 * under the DirectoryStreamScoped scope.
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
public final class C9sProcessor_Factory implements Factory<C9sProcessor> {
  private final Provider<C9sInflator> inflatorProvider;

  public C9sProcessor_Factory(Provider<C9sInflator> inflatorProvider) {
    this.inflatorProvider = inflatorProvider;
  }

  @Override
  public C9sProcessor get() {
    // Pulls an inflator from the provider on every call, so each get() invocation yields its own
    // processor.
    return newInstance(inflatorProvider.get());
  }

  public static C9sProcessor_Factory create(javax.inject.Provider<C9sInflator> inflatorProvider) {
    return new C9sProcessor_Factory(Providers.asDaggerProvider(inflatorProvider));
  }

  public static C9sProcessor_Factory create(Provider<C9sInflator> inflatorProvider) {
    return new C9sProcessor_Factory(inflatorProvider);
  }

  // Takes Object and casts it to C9sInflator, so a wrong argument type shows up only as a
  // ClassCastException at run time.
  public static C9sProcessor newInstance(Object inflator) {
    return new C9sProcessor((C9sInflator) inflator);
  }
}
