/*
 * Produces MoveOperation instances that depend on a CopyOperation. Each get() call fetches the
 * CopyOperation from its provider and builds a new MoveOperation, and the Singleton scope appears
 * only as metadata.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MoveOperation_Factory implements Factory<MoveOperation> {
  private final Provider<CopyOperation> copyOperationProvider;

  public MoveOperation_Factory(Provider<CopyOperation> copyOperationProvider) {
    this.copyOperationProvider = copyOperationProvider;
  }

  @Override
  public MoveOperation get() {
    return newInstance(copyOperationProvider.get());
  }

  public static MoveOperation_Factory create(
      javax.inject.Provider<CopyOperation> copyOperationProvider) {
    return new MoveOperation_Factory(Providers.asDaggerProvider(copyOperationProvider));
  }

  public static MoveOperation_Factory create(Provider<CopyOperation> copyOperationProvider) {
    return new MoveOperation_Factory(copyOperationProvider);
  }

  /**
   * Takes the argument as Object and casts it to CopyOperation, so passing any other type fails
   * with a ClassCastException before the constructor runs.
   */
  public static MoveOperation newInstance(Object copyOperation) {
    return new MoveOperation((CopyOperation) copyOperation);
  }
}
