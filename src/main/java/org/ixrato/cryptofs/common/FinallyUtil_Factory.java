/*
 * Provides FinallyUtil objects for injection: get() and newInstance() build a new one on every
 * call, while create() returns one shared factory.
 */
package org.ixrato.cryptofs.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("jakarta.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FinallyUtil_Factory implements Factory<FinallyUtil> {
  @Override
  public FinallyUtil get() {
    return newInstance();
  }

  public static FinallyUtil_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FinallyUtil newInstance() {
    return new FinallyUtil();
  }

  // The JVM initializes this holder on the first access to INSTANCE, which gives one lazily
  // created factory without explicit locking.
  private static final class InstanceHolder {
    static final FinallyUtil_Factory INSTANCE = new FinallyUtil_Factory();
  }
}
