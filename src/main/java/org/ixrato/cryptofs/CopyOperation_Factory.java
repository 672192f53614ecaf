/*
 * Supplies CopyOperation objects through Dagger's Factory interface. The factory needs no inputs,
 * so create() always hands out one shared factory, and each get() builds a fresh CopyOperation.
 */
package org.ixrato.cryptofs;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CopyOperation_Factory implements Factory<CopyOperation> {
  @Override
  public CopyOperation get() {
    return newInstance();
  }

  public static CopyOperation_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CopyOperation newInstance() {
    return new CopyOperation();
  }

  // Holder-class idiom: the JVM initializes this nested class, and so INSTANCE, only on the first
  // call to create(). Class initialization rules make that single creation thread-safe.
  private static final class InstanceHolder {
    static final CopyOperation_Factory INSTANCE = new CopyOperation_Factory();
  }
}
