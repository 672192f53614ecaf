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
  private final Provider<C9sInflator> deflatorProvider;

  public C9sProcessor_Factory(Provider<C9sInflator> deflatorProvider) {
    this.deflatorProvider = deflatorProvider;
  }

  @Override
  public C9sProcessor get() {
    // Each call yields a new C9sProcessor built around whatever the inflator provider returns.
    return newInstance(deflatorProvider.get());
  }

  public static C9sProcessor_Factory create(javax.inject.Provider<C9sInflator> deflatorProvider) {
    return new C9sProcessor_Factory(Providers.asDaggerProvider(deflatorProvider));
  }

  public static C9sProcessor_Factory create(Provider<C9sInflator> deflatorProvider) {
    return new C9sProcessor_Factory(deflatorProvider);
  }

  // The parameter is typed Object and cast to C9sInflator. A wrong argument compiles but throws a
  // ClassCastException here.
  public static C9sProcessor newInstance(Object deflator) {
    return new C9sProcessor((C9sInflator) deflator);
  }
}
