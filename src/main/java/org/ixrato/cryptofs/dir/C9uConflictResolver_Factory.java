/*
 * Creates C9uConflictResolver instances for Dagger, each wrapping an InUseManager obtained from a
 * provider, under the DirectoryStreamScoped scope.
 */
package org.ixrato.cryptofs.dir;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import org.ixrato.cryptofs.inuse.InUseManager;

@ScopeMetadata("org.ixrato.cryptofs.dir.DirectoryStreamScoped")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class C9uConflictResolver_Factory implements Factory<C9uConflictResolver> {
  private final Provider<InUseManager> inUseManagerProvider;

  public C9uConflictResolver_Factory(Provider<InUseManager> inUseManagerProvider) {
    this.inUseManagerProvider = inUseManagerProvider;
  }

  @Override
  public C9uConflictResolver get() {
    // Reads the InUseManager provider on each call and constructs a new resolver. Whether the
    // manager itself is shared depends on how its binding is scoped.
    return newInstance(inUseManagerProvider.get());
  }

  public static C9uConflictResolver_Factory create(
      javax.inject.Provider<InUseManager> inUseManagerProvider) {
    // Converts the javax.inject provider to Dagger's type, so both create overloads store the same
    // kind of field.
    return new C9uConflictResolver_Factory(Providers.asDaggerProvider(inUseManagerProvider));
  }

  public static C9uConflictResolver_Factory create(Provider<InUseManager> inUseManagerProvider) {
    return new C9uConflictResolver_Factory(inUseManagerProvider);
  }

  public static C9uConflictResolver newInstance(InUseManager inUseManager) {
    return new C9uConflictResolver(inUseManager);
  }
}
